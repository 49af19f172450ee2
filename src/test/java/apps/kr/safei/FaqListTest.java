package apps.kr.safei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// stubs/FaqSite.java 를 띄우고 목록, 검색, 답변 열기를 확인합니다.
@RunWith(RobolectricTestRunner.class)
public class FaqListTest {
    static Process site;
    static final BlockingQueue<String> requests = new LinkedBlockingQueue<>();

    @BeforeClass
    public static void startSite() throws Exception {
        site = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/FaqSite.java")
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(site.getInputStream(), StandardCharsets.UTF_8));
        String first = out.readLine();
        assertTrue("site did not start: " + first, first != null && first.startsWith("FaqSite listening"));
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = out.readLine()) != null; ) requests.add(line);
            } catch (Exception e) {
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    @AfterClass
    public static void stopSite() {
        site.destroy();
    }

    FaqActivity activity;
    RecyclerView list;

    @Before
    public void open() {
        requests.clear();
        activity = Robolectric.buildActivity(FaqActivity.class).setup().get();
        list = activity.findViewById(R.id.recler_category);
    }

    // 앱이 보낸 목록 요청 본문을 받고, 새 목록이 화면에 놓일 때까지 기다립니다
    String awaitList(RecyclerView.Adapter<?> before) throws Exception {
        String request = null;
        while (request == null || !request.startsWith("POST /api/list_board.php")) {
            request = requests.poll(10, TimeUnit.SECONDS);
            assertTrue("no list request", request != null);
        }
        for (int i = 0; i < 500 && list.getAdapter() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return request.substring("POST /api/list_board.php ".length());
    }

    List<String> titles() {
        // 화면에 다 들어가지 않는 행도 어댑터로 그려 봅니다
        FaqActivity.Adapter adapter = (FaqActivity.Adapter) list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            FaqActivity.Adapter.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            titles.add(row.title.getText().toString());
        }
        return titles;
    }

    @Test
    public void tabListsItsCategory() throws Exception {
        TextView faq02 = activity.findViewById(R.id.faq02);
        faq02.performClick();
        assertEquals(Color.parseColor("#FF6083"), faq02.getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) activity.findViewById(R.id.faq01)).getCurrentTextColor());
        assertEquals("pid=7&short_memo=ETC002&keyword=&", awaitList(null));
        assertEquals(List.of("Q.내 위치는 어떻게 공유하나요?"), titles());

        RecyclerView.Adapter<?> before = list.getAdapter();
        activity.findViewById(R.id.faq01).performClick();
        // 새 목록을 받는 동안에도 화면의 어댑터는 제 목록을 그대로 가집니다
        for (int i = 0; i < 500 && activity.boardList.size() != 3; i++) Thread.sleep(20);
        assertEquals(1, before.getItemCount());
        assertEquals("pid=7&short_memo=ETC001&keyword=&", awaitList(before));
        assertEquals(List.of("Q.회원 가입은 어떻게 하나요?", "Q.비밀번호를 잊었어요", "Q.회원 탈퇴는 어디서 하나요?"), titles());
    }

    @Test
    public void searchListsMatchesOfEveryCategory() throws Exception {
        EditText search = activity.findViewById(R.id.home_search);
        search.setText("지도");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("pid=7&short_memo=&keyword=%EC%A7%80%EB%8F%84&", awaitList(null));
        assertEquals(List.of("Q.내 위치는 어떻게 공유하나요?", "Q.지도가 나오지 않아요"), titles());
    }

    @Test
    public void emptySearchDoesNothing() throws Exception {
        ((EditText) activity.findViewById(R.id.home_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(requests.poll(1, TimeUnit.SECONDS));
        assertNull(list.getAdapter());
    }

    @Test
    public void questionOpensAndClosesItsAnswer() throws Exception {
        activity.findViewById(R.id.faq01).performClick();
        awaitList(null);
        // noti_flag 가 "1" 인 첫 글은 열린 채로 시작합니다
        assertEquals(View.VISIBLE, answer(0).getVisibility());
        assertEquals(View.GONE, answer(1).getVisibility());

        list.getChildAt(1).findViewById(R.id.title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView opened = answer(1);
        assertEquals(View.VISIBLE, opened.getVisibility());
        assertEquals("<p>로그인 화면의 <b>비밀번호 찾기</b>를 누르고 문자 안내를 따르세요.</p>",
                shadowOf(opened).getLastLoadDataWithBaseURL().data);

        list.getChildAt(1).findViewById(R.id.title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, answer(1).getVisibility());
    }

    WebView answer(int row) {
        return list.getChildAt(row).findViewById(R.id.webview);
    }
}
