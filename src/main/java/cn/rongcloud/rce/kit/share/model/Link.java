package cn.rongcloud.rce.kit.share.model;

/**
 * 分享链接的预览：标题、描述、图片地址、链接地址
 */
public class Link {
    private String title;
    private String description;
    private String image;
    private String url;

    /**
     * Fields from ParseUtils may be empty strings, but url always holds either og:url or the page
     * address.
     */
    public Link(String title, String description, String image, String url) {
        this.title = title;
        this.description = description;
        this.image = image;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
