/*
 * Holds one citizen discount entry: banner image, start and end dates, id, title, description,
 * content, publish date, link, and two flags for state and top placement. All values pass through
 * the accessors unchanged. The dates stay as text, with no check that the start comes before the
 * end.
 */
package com.ralbedor.healthserviceresident.vo;

public class ListCitizenDiscountBean {


    /**
     * BannerImg : sss
     * StartDate : sss
     * EndDate : sss
     * Id : sss
     * Title : string
     * Describe : string
     * Content : string
     * State : true
     */

    private String BannerImg;
    private String StartDate;
    private String EndDate;
    private String Id;
    private String Title;
    private String Describe;
    private String Content;
    /**
     * publishDate is the only field that starts lowercase, while its accessors are named
     * getPublishDate and setPublishDate like the others. Keep that difference in mind wherever
     * keys are matched by field name.
     */
    private String publishDate;
    private String URL;
    /**
     * State and Top are primitive booleans and default to false when never set, even though the
     * sample above shows State as true.
     */
    private boolean State;
    private boolean Top;

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getDescribe() {
        return Describe;
    }

    public void setDescribe(String Describe) {
        this.Describe = Describe;
    }

    public String getBannerImg() {
        return BannerImg;
    }

    public void setBannerImg(String BannerImg) {
        this.BannerImg = BannerImg;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public boolean isState() {
        return State;
    }

    public void setState(boolean State) {
        this.State = State;
    }

    public boolean isTop() {
        return Top;
    }

    public void setTop(boolean Top) {
        this.Top = Top;
    }
}
