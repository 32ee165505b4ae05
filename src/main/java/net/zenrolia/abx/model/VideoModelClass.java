package net.zenrolia.abx.model;

/**
 * One video of the list: its file name as title, a readable size and the file's path. Two models
 * of the same path are the same video, whichever fetch made them.
 */
public class VideoModelClass {
    private String title;
    private String size;
    private String path;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VideoModelClass && String.valueOf(path).equals(((VideoModelClass) o).path);
    }

    @Override
    public int hashCode() {
        return String.valueOf(path).hashCode();
    }
}
