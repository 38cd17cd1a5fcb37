package unnamed;

/**
 * One image folder of MediaStore: its name, photo count, a cover photo's path and its bucket id.
 */
public class AlbumInfo {
    public String name;
    public int count;
    public String path;
    public int albumId;
}
