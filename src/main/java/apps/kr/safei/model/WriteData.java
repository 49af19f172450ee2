package apps.kr.safei.model;

// 게시판 글 한 건
public class WriteData {
    private String idx;
    private String title;
    private String contents;
    private String hit;
    private String like_cnt;
    private String reg_date;
    private String filename;
    private String pid;
    private String short_memo;
    private String region_local;
    private String region_district;
    private String summary;
    private String link;
    private String isshow;
    private String write_time;
    private String new_icon_flag;
    private String main_flag;
    private String comment_cnt;
    private String noti_flag;
    private String extra_flag;
    private String lat;
    private String lng;
    private String address;
    private String type;

    public WriteData(String idx, String title, String contents, String hit, String like_cnt, String reg_date,
            String filename, String pid, String short_memo, String region_local, String region_district,
            String summary, String link, String isshow, String write_time, String new_icon_flag,
            String main_flag, String comment_cnt, String noti_flag, String extra_flag, String lat,
            String lng, String address, String type) {
        this.idx = idx;
        this.title = title;
        this.contents = contents;
        this.hit = hit;
        this.like_cnt = like_cnt;
        this.reg_date = reg_date;
        this.filename = filename;
        this.pid = pid;
        this.short_memo = short_memo;
        this.region_local = region_local;
        this.region_district = region_district;
        this.summary = summary;
        this.link = link;
        this.isshow = isshow;
        this.write_time = write_time;
        this.new_icon_flag = new_icon_flag;
        this.main_flag = main_flag;
        this.comment_cnt = comment_cnt;
        this.noti_flag = noti_flag;
        this.extra_flag = extra_flag;
        this.lat = lat;
        this.lng = lng;
        this.address = address;
        this.type = type;
    }

    public String getIdx() {
        return idx;
    }

    public String getTitle() {
        return title;
    }

    public String getContents() {
        return contents;
    }

    public String getComment_cnt() {
        return comment_cnt;
    }

    public void setComment_cnt(String comment_cnt) {
        this.comment_cnt = comment_cnt;
    }
}
