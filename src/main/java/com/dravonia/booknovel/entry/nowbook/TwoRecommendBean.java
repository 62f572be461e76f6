/*
 * Maps the /recom/getrecom reply offered when the reader goes back. ReadsPresenter.onBackClicked
 * passes it on only when code is 10000 and data is present, and otherwise passes null.
 */
package com.dravonia.booknovel.entry.nowbook;

import com.dravonia.booknovel.entry.ChapterContent;

/**
 * Reply of /recom/getrecom: one recommended book with a sample chapter.
 */
public class TwoRecommendBean {
    private int code;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * The pushed book's id, kept as the string the server sends.
         */
        private String push_id;
        private String push_num;
        private String spic;
        private String name;
        private String descp;
        private String author;
        private String is_end;
        private String category_name;
        /**
         * Unlike the other fields this is an int, so Gson needs a number here.
         */
        private int next_num;
        /**
         * A sample chapter of the recommended book, in the same shape as a chapter-content reply.
         */
        private ChapterContent chapter;

        public String getPush_id() {
            return push_id;
        }

        public String getPush_num() {
            return push_num;
        }

        public String getSpic() {
            return spic;
        }

        public String getName() {
            return name;
        }

        public String getDescp() {
            return descp;
        }

        public String getAuthor() {
            return author;
        }

        public String getIs_end() {
            return is_end;
        }

        public String getCategory_name() {
            return category_name;
        }

        public int getNext_num() {
            return next_num;
        }

        public ChapterContent getChapter() {
            return chapter;
        }
    }
}
