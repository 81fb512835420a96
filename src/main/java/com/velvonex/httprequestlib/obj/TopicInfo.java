/*
 * One article as received: title, description, content, hint, image URL, keyword, tag, level and
 * link URL. Every field is private and read through a getter, and there are no setters or
 * constructors.
 */
package com.velvonex.httprequestlib.obj;

/**
 * One article.
 */
public class TopicInfo {
    private String title;
    private String description;
    private String content;
    private String hint;
    private String imageUrl;
    private String keyword;
    private String tag;
    /**
     * The only numeric field; an unset level reads as 0.
     */
    private int level;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public String getHint() {
        return hint;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getTag() {
        return tag;
    }

    public int getLevel() {
        return level;
    }

    public String getUrl() {
        return url;
    }
}
