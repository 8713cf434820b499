package net.garrimex.data.model.rpa.msg.base;

/**
 * A chat message from the agent, the user or the system (any other sender). The status is 1 when
 * done, 2 or 4 while it is on its way, 3 when it failed.
 * A message that quotes another one carries it.
 */
public class Message {
    public static final int FROM_AGENT = 1;
    public static final int FROM_USER = 2;

    private final int msgType;
    private final int msgStatus;
    private final int from;
    private final String content;
    /**
     * null when nothing is quoted.
     */
    private final Message quotedMessage;

    /**
     * Every field is final, so a status change needs a new Message.
     */
    public Message(int msgType, int msgStatus, int from, String content, Message quotedMessage) {
        this.msgType = msgType;
        this.msgStatus = msgStatus;
        this.from = from;
        this.content = content;
        this.quotedMessage = quotedMessage;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    /**
     * For a system message both isAgentMessage and isUserMessage are false.
     */
    public boolean isAgentMessage() {
        return from == FROM_AGENT;
    }

    public boolean isUserMessage() {
        return from == FROM_USER;
    }

    public String getContent() {
        return content;
    }

    public Message getQuotedMessage() {
        return quotedMessage;
    }
}
