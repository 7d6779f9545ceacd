/*
 * Models one article entry in a list: identifiers, title, author, image and link, summary, publish
 * time and state, click and push counters, body content and tags. The block comment above the
 * fields lists each key with a sample type, and the fields use those names exactly. Only
 * getPublishTime does more than pass a value through.
 */
package com.ralbedor.healthserviceresident.vo;

import java.util.List;

public class ListArticleBean {


    /**
     * Id : string
     * ClassId : string
     * Title : string
     * Author : string
     * ImageUrl : string
     * Digest : string
     * Url : string
     * PublishTime : string
     * Published : true
     * Clicks : 0
     * PushTimes : 0
     * Content : string
     * Tags : ["string"]
     */

    private String Id;
    private String ClassId;
    private String Title;
    private String Author;
    private String ImageUrl;
    private String Digest;
    private String Url;
    private String PublishTime;
    /**
     * Published, Clicks and PushTimes are primitives, so a missing value reads as false or 0. It
     * cannot be told apart from an explicit false or 0.
     */
    private boolean Published;
    private int Clicks;
    private int PushTimes;
    private String Content;
    private List<String> Tags;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String Author) {
        this.Author = Author;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    public String getDigest() {
        return Digest;
    }

    public void setDigest(String Digest) {
        this.Digest = Digest;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getPublishTime() {
        // A null publish time is replaced by an empty string and written back to the field, so
        // this getter changes state. After one call the field is no longer null, and later code
        // that tests it for null sees an empty string instead.
        if(PublishTime==null){
            PublishTime="";
        }
        return PublishTime;
    }

    public void setPublishTime(String PublishTime) {
        this.PublishTime = PublishTime;
    }

    public boolean isPublished() {
        return Published;
    }

    public void setPublished(boolean Published) {
        this.Published = Published;
    }

    public int getClicks() {
        return Clicks;
    }

    public void setClicks(int Clicks) {
        this.Clicks = Clicks;
    }

    public int getPushTimes() {
        return PushTimes;
    }

    public void setPushTimes(int PushTimes) {
        this.PushTimes = PushTimes;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    /**
     * The list is stored and returned by reference, so a caller's changes to it are seen by this
     * object. It is null until set.
     */
    public List<String> getTags() {
        return Tags;
    }

    public void setTags(List<String> Tags) {
        this.Tags = Tags;
    }
}
