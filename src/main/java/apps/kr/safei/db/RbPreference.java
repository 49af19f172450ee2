package apps.kr.safei.db;

import android.content.Context;
import android.content.SharedPreferences;

public class RbPreference {
    private final SharedPreferences pref;

    // 앱의 설정 저장소
    public RbPreference(Context context) {
        pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}
