/*
 * Holds one news story as strings plus an int row type; each setter stores its argument as is.
 * Some getters read under other names: getTitle returns the headline and getDescription the
 * summary.
 */
package unnamed;

/**
 * One story of the news list.
 */
public class NewsItem {
    /**
     * image is what getImagePath returns; source has a setter but no getter here.
     */
    public String id, headline, summary, timestamp, storyType, source, image;
    public int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * type has no getter in this class, so it is read through the public field.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getDescription() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /** Epoch seconds, as text. */
    public String getTime() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getStoryType() {
        return storyType;
    }

    public void setStoryType(String storyType) {
        this.storyType = storyType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getImagePath() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
