package unnamed;

/**
 * Holder for one app entry; AppListAdapter shows name and icon and parses appLink as a URI for
 * ACTION_VIEW.
 */
public class AppInfo {
    @cyh(a = "app_name")
    @cyf
    private String appName;
    @cyh(a = "app_icon")
    @cyf
    private String appIcon;
    @cyh(a = "app_link")
    @cyf
    private String appLink;
    @cyh(a = "app_poster")
    @cyf
    private String appPoster;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppPoster() {
        return appPoster;
    }

    public void setAppPoster(String appPoster) {
        this.appPoster = appPoster;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

}
