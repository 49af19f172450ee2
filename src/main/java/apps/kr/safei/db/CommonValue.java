package apps.kr.safei.db;

public class CommonValue {
    // 사이트와 API 주소 (이 기계에서 도는 stubs/ 의 대역 서버)
    public static final String SITE_URL = "http://localhost:8080/";
    public static final String API_URL = SITE_URL + "api/";
}
