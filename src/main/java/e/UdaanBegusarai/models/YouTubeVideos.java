/*
 * Holds the details of one video. Only videoUrl is set by the constructor; the other fields stay
 * null until their setters run.
 */
package e.UdaanBegusarai.models;

/**
 * One digital-class video: the iframe HTML shown in the list, the raw video URL, its teacher and
 * description.
 */
public class YouTubeVideos {

    private String videoUrl;
    /**
     * This field is separate from videoUrl and differs only by the underscore, so callers must
     * pick the right getter.
     */
    private String video_Url;
    private String empname;
    private String picpath;
    private String videodesc;

    public YouTubeVideos(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideo_Url() {
        return video_Url;
    }

    public void setVideo_Url(String video_Url) {
        this.video_Url = video_Url;
    }

    public String getEmpname() {
        return empname;
    }

    public void setEmpname(String empname) {
        this.empname = empname;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getVideodesc() {
        return videodesc;
    }

    public void setVideodesc(String videodesc) {
        this.videodesc = videodesc;
    }
}
