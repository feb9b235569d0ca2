/*
 * Tests the password reset screen reached from the login page. The account field and the send-code
 * button ask the server for a check code, and the test reads that code straight from the test
 * server's session data. It then fills in the code and the same new password in both fields, and
 * submits. One test checks that the new password is stored and can log in. The other checks that
 * an unknown account and a wrong code are refused by toast and that the stored password is
 * unchanged.
 */
package android.approvalprocess.ui.activityui.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.approvalprocess.AppTestSupport;
import android.approvalprocess.R;
import android.approvalprocess.ui.activityui.MainMenuPlusActivity;
import android.widget.TextView;

import oaserver.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdatePasswordActivityTest extends AppTestSupport {

    /**
     * Returns right after the send-code tap without waiting, so callers wait for the toast or for
     * the stored code themselves.
     */
    private Activity openFromLogin(String account) throws Exception {
        Activity login = launch();
        login.findViewById(R.id.tv_reset_password).performClick();
        Activity reset = next(login);
        ((TextView) reset.findViewById(R.id.et_account)).setText(account);
        reset.findViewById(R.id.btn_code).performClick();
        return reset;
    }

    private void submit(Activity reset, String code, String password) {
        ((TextView) reset.findViewById(R.id.et_code)).setText(code);
        ((TextView) reset.findViewById(R.id.et_password)).setText(password);
        ((TextView) reset.findViewById(R.id.et_password_confirm)).setText(password);
        reset.findViewById(R.id.btn_get_pwd).performClick();
    }

    /**
     * Reads CheckCode from the checkCodes row whose Account matches. Callers poll because the row
     * exists only after the request has been handled.
     */
    private String sentCode(String account) {
        return Data.str(server.session().data.find("checkCodes", "Account", account), "CheckCode");
    }

    @Test
    public void codeResetsPasswordAndNewOneLogsIn() throws Exception {
        Activity reset = openFromLogin("zhangsan");
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        submit(reset, sentCode("zhangsan"), "NewPass99");
        waitFor(reset::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("NewPass99", Data.str(server.session().data.userByAccount("zhangsan"), "Password"));
        assertTrue(login(launch(), "zhangsan", "NewPass99") instanceof MainMenuPlusActivity);
    }

    @Test
    public void unknownAccountAndWrongCodeAreRefused() throws Exception {
        // Only the refusal toast is checked here, so the returned screen is not kept.
        openFromLogin("nobody");
        waitFor(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        Activity reset = openFromLogin("lisi");
        waitFor(() -> sentCode("lisi") != null);
        // Appending a character gives a string that cannot equal the sent code, so the submit must
        // fail.
        submit(reset, sentCode("lisi") + "0", "NewPass99");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The stored password still has its seeded value, which shows the refused submit changed
        // nothing.
        assertEquals("Pass5678", Data.str(server.session().data.userByAccount("lisi"), "Password"));
    }
}
