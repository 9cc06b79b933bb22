/*
 * Builds YouTube thumbnail image URLs from a video id, with VideoSize supplying the path segment
 * for each size.
 */
package br.ind.conceptu.lib_core.util;

public class YoutubeUtils {

    public enum VideoSize {
        DEFAULT("/default"),
        HQ("/hqdefault"),
        MQ("/mqdefault"),
        SD("/sddefault"),
        MAXRES("/maxresdefault");

        private String size;

        VideoSize(String s) {
            size = s;
        }

        /**
         * Returns the path segment, which getThumbUrl concatenates directly into the URL.
         */
        @Override
        public String toString() {
            return size;
        }
    }

    private static final String BASE_URL = "http://img.youtube.com/vi/";
    private static final String EXT = ".jpg";

    public static String getThumbUrl(String videoId) {
        return getThumbUrl(videoId, VideoSize.DEFAULT);
    }

    public static String getThumbUrl(String videoId, VideoSize size) {
        // Example: id "abc" with HQ gives the base followed by "abc/hqdefault.jpg". The id is
        // neither checked nor encoded.
        return BASE_URL + videoId + size.toString() + EXT;
    }

}
