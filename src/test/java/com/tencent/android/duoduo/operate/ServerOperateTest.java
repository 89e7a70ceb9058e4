package com.tencent.android.duoduo.operate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.tencent.android.duoduo.ServerCase;
import com.tencent.android.duoduo.helper.DataHelper;
import com.tencent.android.duoduo.helper.DetailDBHelper;
import com.tencent.android.duoduo.model.DBDetailInfo;
import com.tencent.android.duoduo.model.SemanticInfo;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

public class ServerOperateTest extends ServerCase {

    static void run(BaseOperate operate) throws InterruptedException {
        final AtomicBoolean done = new AtomicBoolean();
        operate.asyncRequest(new Runnable() {
            public void run() {
                done.set(true);
            }
        }, false);
        await(done::get);
    }

    @Test
    public void updateCheckFillsTheAppsUpdateFields() throws Exception {
        run(new UpdateApkOperate(app));
        assertFalse(app.isNew);
        assertEquals("v1.5.2.8", app.versionNew);
        assertEquals(2, app.mustUpdate);
        assertTrue(app.versionUrl.endsWith("/files/duoduo-v1.5.2.8.apk"));

        File same = File.createTempFile("version", ".properties");
        Files.write(same.toPath(), "Version=v1.5.2.7\nFile=x.apk\nStatus=1\n".getBytes());
        System.setProperty("stubserver.version", same.getPath());
        try {
            run(new UpdateApkOperate(app));
        } finally {
            System.clearProperty("stubserver.version");
        }
        assertTrue(app.isNew);
        assertEquals(1, app.mustUpdate);
    }

    static SemanticInfo parse(SemanticsOperate operate, String text) throws Exception {
        operate.setParams(text, 0);
        run(operate);
        return operate.getRet() == 0 ? operate.getSemanticList().get(0) : null;
    }

    @Test
    public void sentencesAreParsedIntoAmountAndCategory() throws Exception {
        SemanticInfo lunch = parse(new SemanticsOperate(app), "午饭 25元");
        assertEquals(25.0, Double.valueOf(lunch.getStrValue()), 0);
        assertEquals("餐饮", lunch.getStrFirstCatalogue());
        assertEquals(202, lunch.getChild_category_id());

        SemanticInfo pay = parse(new SemanticsOperate(app), "工资 8000");
        assertEquals(98, pay.getParent_category_id());
        assertEquals("8000", pay.getStrValue());

        SemanticsOperate hello = new SemanticsOperate(app);
        assertEquals(null, parse(hello, "你好"));
        assertNotEquals(0, hello.getRet());
    }

    @Test
    public void loginExchangesTheCodeForTokenNicknameAndAvatar() throws Exception {
        LoginOperate login = new LoginOperate(app);
        login.setParams("多多.1234");
        run(login);

        assertEquals(0, login.getRet());
        assertEquals("多多", login.getNickName());
        assertTrue(login.getAvatar().startsWith("https://service.example/"));
        String uid = new JSONObject(new String(Base64.decode(login.getUid(), Base64.DEFAULT)))
                .getString("uid");
        assertFalse(uid.isEmpty());
        assertEquals(login.getUid(), DataHelper.getString(app, "loginToken", ""));
    }

    @Test
    public void exportWritesTheUsersRecordsToTheOutbox() throws Exception {
        signIn("export-user");
        DBDetailInfo info = new DBDetailInfo();
        info.setGuid("export-guid");
        info.setMoney(-12);
        DetailDBHelper.insertOrUpdateData(app, info);
        com.tencent.android.duoduo.helper.Asynchronous sync =
                new com.tencent.android.duoduo.helper.Asynchronous(app);
        sync.doAsynchronous();
        await(() -> DetailDBHelper.fetchAllAsyn(app, 0, 10).isEmpty());

        SendDataOperate send = new SendDataOperate(app);
        send.setParams("me@mail.example");
        run(send);

        assertEquals(0, send.getRet());
        File[] mails = new File("target/outbox").listFiles((d, n) -> n.endsWith("me@mail.example.json"));
        File newest = mails[0];
        for (File f : mails) {
            if (f.lastModified() > newest.lastModified()) newest = f;
        }
        String mail = new String(Files.readAllBytes(newest.toPath()), "UTF-8");
        assertTrue(mail.contains("export-guid"));
    }
}
