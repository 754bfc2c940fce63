/*
 * Key names for reading the player config JSON, nested to follow its layout: request, then files,
 * then either progressive (an array of entries with width, height and url) or h264 with hd, sd and
 * mobile objects that use the same three keys. VimeoJsonParser and BrowseFragment read entries
 * through these constants.
 */
package com.downloader.videomp4.hd7415784;

public class JsonVimeoKey{
    public final static String REQUESTKEY="request";
    public class Request{

        public final static String FILEKEY="files";
        public class Files{
            /**
             * Names a JSON array, while H264KEY names an object; getAllVideo reads it with
             * getJSONArray and the h264 readers use getJSONObject.
             */
            public final static String PROGRESSIVE="progressive";
            public class Progressive{
                public final static String WIDTH="width";
                public final static String HEIGHT="height";
                public final static String URL="url";
            }
            public final static String H264KEY="h264";
            public class H264{
                public final static String HDKEY="hd";
                public class Hd{
                    public final static String WIDTHKEY="width";
                    public final static String HEIGHTKEY="height";
                    public final static String URLKEY="url";

                }
                public final static String SDKEY="sd";
                public class Sd{
                    public final static String WIDTHKEY="width";
                    public final static String HEIGHTKEY="height";
                    public final static String URLKEY="url";

                }
                public final static String MOBILEKEY="mobile";
                public class Mobile{
                    public final static String WIDTHKEY="width";
                    public final static String HEIGHTKEY="height";
                    public final static String URLKEY="url";

                }

            }
        }
    }
}
