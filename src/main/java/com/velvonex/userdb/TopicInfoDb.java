/*
 * Carries one topic's text fields, a level, an image address and a link, filled either field by
 * field through the setters or all at once through the eleven-argument constructor; no value is
 * checked or derived.
 */
package com.velvonex.userdb;

/**
 * 推荐话题
 */
public class TopicInfoDb {
    /**
     * Boxed and nullable, and separate from topicId, which is a primitive long and reads 0 until
     * set.
     */
    private Long id;
    private long topicId;
    private String title;
    private String description;
    private String content;
    private String hint;
    private String keyword;
    private String tag;
    /**
     * A plain int with no range check; it reads 0 when built with the no-argument constructor.
     */
    private int level;
    private String imageUrl;
    private String url;

    public TopicInfoDb() {
    }

    /**
     * Arguments are positional and several in a row are Strings, so swapping two of them, say
     * title and description, still compiles and silently stores the wrong text.
     */
    public TopicInfoDb(Long id, long topicId, String title, String description, String content, String hint, String keyword, String tag, int level, String imageUrl, String url) {
        this.id = id;
        this.topicId = topicId;
        this.title = title;
        this.description = description;
        this.content = content;
        this.hint = hint;
        this.keyword = keyword;
        this.tag = tag;
        this.level = level;
        this.imageUrl = imageUrl;
        this.url = url;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTopicId() {
        return this.topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHint() {
        return this.hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Like imageUrl, the link is stored as given; it is not parsed or checked here.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
