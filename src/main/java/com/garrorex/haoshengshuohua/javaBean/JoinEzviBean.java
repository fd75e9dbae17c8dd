/*
 * Nested read-only model with four sections, each a static inner DTO with its own title and icon.
 * anzhaung and dailishang carry text content, while shebeicaigou and taocan carry lists of
 * ContentDTO items. Each getter returns the stored object or list directly, so a missing section
 * is null and edits to a returned list change this bean.
 */
package com.garrorex.haoshengshuohua.javaBean;

import java.util.List;

public class JoinEzviBean {

    /**
     * The four section fields are independent of one another; any one can be null while the others
     * are set.
     */
    private JoinEzviBean.AnzhaungDTO anzhaung;
    private JoinEzviBean.DailishangDTO dailishang;
    private JoinEzviBean.ShebeicaigouDTO shebeicaigou;
    private JoinEzviBean.TaocanDTO taocan;

    public JoinEzviBean.AnzhaungDTO getAnzhaung() {
        return anzhaung;
    }

    public JoinEzviBean.DailishangDTO getDailishang() {
        return dailishang;
    }

    public JoinEzviBean.ShebeicaigouDTO getShebeicaigou() {
        return shebeicaigou;
    }

    public JoinEzviBean.TaocanDTO getTaocan() {
        return taocan;
    }

    /**
     * Section holding plain text content, an icon and a title.
     */
    public static class AnzhaungDTO {
        private String content;
        private String icon;
        private String title;

        public String getContent() {
            return content;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Same as AnzhaungDTO, with an added img_path.
     */
    public static class DailishangDTO {
        private String content;
        private String icon;
        private String img_path;
        private String title;

        public String getContent() {
            return content;
        }

        public String getIcon() {
            return icon;
        }

        public String getImg_path() {
            return img_path;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Section whose content is a list rather than text, so it must not be handled like the String
     * content of the first two sections.
     */
    public static class ShebeicaigouDTO {
        private List<JoinEzviBean.ShebeicaigouDTO.ContentDTO> content;
        private String icon;
        private String title;

        public List<JoinEzviBean.ShebeicaigouDTO.ContentDTO> getContent() {
            return content;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Item of the shebeicaigou list: image path, title, price and pay_address. The price is a
         * string, so it needs parsing for arithmetic.
         */
        public static class ContentDTO {
            private String img_path;
            private String pay_address;
            private String price;
            private String title;

            public String getImg_path() {
                return img_path;
            }

            public String getPay_address() {
                return pay_address;
            }

            public String getPrice() {
                return price;
            }

            public String getTitle() {
                return title;
            }
        }
    }

    /**
     * Same layout as ShebeicaigouDTO, but its list holds TaocanDTO.ContentDTO items.
     */
    public static class TaocanDTO {
        private List<JoinEzviBean.TaocanDTO.ContentDTO> content;
        private String icon;
        private String title;

        public List<JoinEzviBean.TaocanDTO.ContentDTO> getContent() {
            return content;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Item of the taocan list holding id, image path and price as a string. It shares its
         * simple name with ShebeicaigouDTO.ContentDTO, so the qualified name picks the right one.
         */
        public static class ContentDTO {
            private String id;
            private String img_path;
            private String price;

            public String getId() {
                return id;
            }

            public String getImg_path() {
                return img_path;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
