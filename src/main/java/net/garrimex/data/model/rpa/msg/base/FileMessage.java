package net.garrimex.data.model.rpa.msg.base;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.net.URLConnection;
import java.util.HashMap;

import net.garrimex.utils.GarriMexLog;

/**
 * A file, image or video message; its content is the file's address (a URL or a local path).
 */
public class FileMessage extends Message {
    private final String fileName;
    private final String fileSize;
    /**
     * Stays null until prepareVideoThumbnail succeeds.
     */
    private Bitmap videoThumbnail;

    public FileMessage(int msgType, int msgStatus, int from, String content, String fileName, String fileSize) {
        // A file message never quotes another message.
        super(msgType, msgStatus, from, content, null);
        this.fileName = fileName;
        this.fileSize = fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public boolean isImageMessage() {
        // Judged from the file name's extension alone; an unknown extension gives false.
        String type = URLConnection.guessContentTypeFromName(fileName);
        return type != null && type.startsWith("image/");
    }

    public Bitmap getVideoThumbnail() {
        return videoThumbnail;
    }

    /**
     * Reads the first frame of the video; slow, so it is called off the UI thread.
     */
    public void prepareVideoThumbnail() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The "http" prefix also covers https. URLs go through the overload that takes request
            // headers.
            if (getContent().startsWith("http")) {
                retriever.setDataSource(getContent(), new HashMap<String, String>());
            } else {
                retriever.setDataSource(getContent());
            }
            videoThumbnail = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            GarriMexLog.e("no video thumbnail: " + e);
        } finally {
            try {
                // Frees the retriever's native resources in every case; a failure while releasing
                // is ignored.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
