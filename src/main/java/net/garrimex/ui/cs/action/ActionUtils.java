package net.garrimex.ui.cs.action;

import net.garrimex.data.model.rpa.msg.base.FileMessage;
import net.garrimex.data.model.rpa.msg.base.Message;

public class ActionUtils {

    /**
     * Anything that is not a FileMessage counts as text.
     */
    public static boolean isTextMessage(Message message) {
        return !(message instanceof FileMessage);
    }

    /**
     * Only what the agent or the user said can be replied to, not a system notice.
     */
    public static boolean addReplyAction(Message message) {
        return message.isAgentMessage() || message.isUserMessage();
    }
}
