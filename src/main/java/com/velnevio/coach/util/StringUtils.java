package com.velnevio.coach.util;

public class StringUtils {

    /**
     * Wraps an HTML fragment from the server in a page sized to the device width, with images
     * scaled down to fit.
     */
    public static String getHtmlData(String bodyHTML) {
        String head = "<head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width: 100%; width: auto; height: auto;}</style>"
                + "</head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }
}
