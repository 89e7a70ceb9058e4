/*
 * Two-way sync of categories and bill details with a server. doAsynchronous starts the category
 * upload and then the bill upload. Each reads its saved timeline key, loads local rows from the DB
 * helper, serialises them to a JSON array and hands them to an operate object that runs the
 * request and calls back. The response parser rebuilds rows and writes them through saveCategories
 * or saveDetails, which also re-save the rows just uploaded (held in the categories and details
 * fields) with check flag 1. It then stores the returned TimeStamp as the next timeline, and
 * outcomes reach AsynCallBack through a Handler.
 */
package com.tencent.android.duoduo.helper;

import android.content.Context;
import android.os.Handler;

import com.tencent.android.duoduo.model.CategoryInfo;
import com.tencent.android.duoduo.model.DBDetailInfo;
import com.tencent.android.duoduo.model.IconNameInfo;
import com.tencent.android.duoduo.operate.AsynchronousCategoryOperate;
import com.tencent.android.duoduo.operate.AsynchronousDataOperate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Asynchronous {

    Context context;
    /**
     * new Handler() binds to the Looper of the constructing thread, so this object must be created
     * on a thread that has a Looper, and every callback runs on that thread.
     */
    Handler handler = new Handler();
    AsynCallBack callBack;
    /**
     * These fields hold the rows last sent by uploadCategories and uploadBills, and the save
     * methods re-mark them once the server answers.
     */
    private ArrayList<CategoryInfo> categories = new ArrayList<CategoryInfo>();
    private ArrayList<DBDetailInfo> details = new ArrayList<DBDetailInfo>();

    /**
     * Each request posts exactly one outcome for its own table: either the fail or the success
     * method of that pair.
     */
    public interface AsynCallBack {
        public void onBillFail();

        public void onCategoryFail();

        public void onBillSuccess();

        public void onCategorySuccess();
    }

    public Asynchronous(Context context) {
        this.context = context;
    }

    /**
     * Writes the server's categories first, then re-saves the uploaded local ones. Both loops set
     * check flag 1 before insertOrUpdateData.
     */
    final void saveCategories(ArrayList<CategoryInfo> mCategories) {
        int size = mCategories.size();
        if ((mCategories != null) && (size > 0)) {

            for (int i = 0; i < size; i++) {

                CategoryInfo info = mCategories.get(i);
                info.setCheckFlag(1);

                // The icon colour is rebuilt from the first matching icon-name row as code|color;
                // for example, code 12 and color ff8800 give "12|ff8800". With no match, the
                // server's IconColor is kept.
                ArrayList<IconNameInfo> icons = IconNameDBHelper
                        .fetchDataByIconName(context, info.getIconName(), 0,
                                1000);
                if ((icons != null) && (icons.size() > 0)) {
                    IconNameInfo iconNameInfo = icons.get(0);
                    info.setIconColor(iconNameInfo.getCode() + "|"
                            + iconNameInfo.getColor());
                }
                CategoryDBHelp.insertOrUpdateData(context, info);

            }
        }

        // This list was filled by uploadCategories before the request was sent, so it is exactly
        // what went to the server.
        if ((categories != null) && (this.categories.size() > 0)) {

            for (int j = 0; j < this.categories.size(); j++) {

                CategoryInfo info = this.categories.get(j);
                info.setCheckFlag(1);
                CategoryDBHelp.insertOrUpdateData(context, info);

            }

        }

    }

    /**
     * Category sync is started before bill sync, and each reports through its own callback pair.
     */
    public void doAsynchronous() {
        uploadCategories();
        uploadBills();
    }

    public void setAsynCallBack(AsynCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Stores server bills. Every row whose parent id is not 98 counts as an expense and has its
     * money negated: 25.0 under parent 2 is stored as -25.0, while 25.0 under 98 stays positive.
     */
    final void saveDetails(ArrayList<DBDetailInfo> list) {
        if ((list != null) && (list.size() > 0)) {
            for (int i = 0; i < list.size(); i++) {
                DBDetailInfo info = list.get(i);
                info.setCheckFlag(1);
                if (info.getCategoryParentId() != 98L) {// 支出
                    info.setMoney(-info.getMoney());
                }

                // Year, month and day come from formatting the millisecond time in the default
                // time zone and parsing it back. Calendar.MONTH is zero-based, hence the +1, so a
                // March record yields 3.
                long recordTime = info.getRecordTime();
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                String formatStr = sdf.format(new Date(recordTime));
                Calendar calendar = parseCalendar(formatStr);
                // A parse failure returns from the whole method, so the remaining rows and the
                // re-save of uploaded details are skipped.
                if (calendar == null) {
                    return;
                }
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                info.setYear(year);
                info.setMonthOfYear(month);
                info.setDayOfMonth(day);

                DetailDBHelper.insertOrUpdateData(context, info);
            }
        }

        // Re-saves the rows captured by uploadBills with check flag 1, without the sign or date
        // handling applied to server rows above.
        if ((details != null) && (details.size() > 0)) {

            for (int j = 0; j < details.size(); j++) {

                DBDetailInfo info = details.get(j);
                info.setCheckFlag(1);
                DetailDBHelper.insertOrUpdateData(context, info);

            }

        }
    }

    /**
     * Returns null when the text does not match yyyy-MM-dd HH:mm:ss; the caller treats that as a
     * reason to stop.
     */
    private Calendar parseCalendar(String dateline) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse(dateline);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The Runnable runs once operate has a result. "-2" is the error marker and yields onBillFail.
     * Any other text is parsed as a JSON object, and a JSONException from that parse or from
     * opIntoDataBase also yields onBillFail.
     */
    private void requestBill(String timeline, String TableName,
                             String Additional) {
        final AsynchronousDataOperate operate = new AsynchronousDataOperate(
                context);
        operate.setParams(timeline, TableName, Additional);

        operate.asyncRequest(new Runnable() {

            @Override
            public void run() {
                String result = operate.getResult();
                if ("-2".equals(result)) {
                    // error
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // callBack is read when the posted Runnable runs, so a callback set or
                            // cleared after the request was started still applies; with none set,
                            // the outcome is dropped.
                            if (callBack != null) {
                                callBack.onBillFail();
                            }
                        }
                    });

                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        // Database writes happen here, on whichever thread runs this Runnable,
                        // before the success callback is posted.
                        opIntoDataBase(json);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callBack != null) {
                                    callBack.onBillSuccess();
                                }
                            }
                        });

                    } catch (JSONException e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callBack != null) {
                                    callBack.onBillFail();
                                }
                            }
                        });

                    }
                }

            }

        }, false);
    }

    /**
     * Expects a Data array of objects with snake_case keys, plus Status. A row is built for every
     * element, but the rows are saved only when Status is "1". TimeStamp is stored under timeLine
     * in both cases, so a non-"1" status still advances the bill timeline.
     */
    private void opIntoDataBase(JSONObject json) throws JSONException {
        try {
            JSONArray data = json.getJSONArray("Data");
            String Status = json.getString("Status");

            ArrayList<DBDetailInfo> received = new ArrayList<DBDetailInfo>();
            int length = data.length();
            for (int index = 0; index < length; index++) {
                DBDetailInfo detailInfo = new DBDetailInfo();
                JSONObject obj = (JSONObject) data.opt(index);
                detailInfo.setDetailId(obj.getInt("detail_id"));
                detailInfo.setMoney(obj.getDouble("money"));
                detailInfo.setCategoryId(obj.getLong("category_id"));
                detailInfo.setCategoryParentId(obj
                        .getLong("category_parent_id"));
                // TimeHelper.parse reads the server's yyyy-MM-dd HH:mm:ss text, and both the
                // record time and the update time are kept as epoch milliseconds.
                long recordTime = TimeHelper.parse(
                        obj.getString("record_time"), "yyyy-MM-dd HH:mm:ss")
                        .getTimeInMillis();
                detailInfo.setRecordTime(recordTime);

                long lastUpdateTime = TimeHelper.parse(
                        obj.getString("lastUpdateTime"), "yyyy-MM-dd HH:mm:ss")
                        .getTimeInMillis();

                detailInfo.setRemarks(obj.getString("remarks"));
                detailInfo.setLastUpdateTime(lastUpdateTime);
                detailInfo.setStatus(obj.getInt("status"));
                detailInfo.setGuid(obj.getString("guid"));
                // get throws if Deleted is absent, and a non-Boolean value such as 1 leaves the
                // server status unchanged.
                Object deleted = obj.get("Deleted");
                // A deleted record is stored with status 1.
                if (deleted instanceof Boolean && (Boolean) deleted) {
                    detailInfo.setStatus(1);
                }

                detailInfo.setCheckFlag(1);
                received.add(detailInfo);
            }
            if ("1".equals(Status)) {
                saveDetails(received);
                String NewTimeStamp = json.getString("TimeStamp");
                DataHelper.saveString(context, "timeLine", NewTimeStamp);
            } else {
                String NewTimeStamp = json.getString("TimeStamp");
                DataHelper.saveString(context, "timeLine", NewTimeStamp);
            }

        } catch (JSONException e) {
            throw e;
        }

    }

    /**
     * Money is sent as an absolute value, so a stored -25.0 expense goes out as 25.0 and the
     * expense or income split travels only in CategoryParentId. Keys are PascalCase, unlike the
     * snake_case keys read back in opIntoDataBase.
     */
    private String detailsToJson(ArrayList<DBDetailInfo> list) {
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                DBDetailInfo info = list.get(i);
                JSONObject obj = new JSONObject();
                obj.put("DetailId", info.getDetailId());
                obj.put("Money", Math.abs(info.getMoney()));
                obj.put("CategoryParentId", info.getCategoryParentId());
                obj.put("CategoryId", info.getCategoryId());
                long recordTime = info.getRecordTime();
                // A zero time is replaced by the current time only in the JSON, not in the stored
                // row.
                if (recordTime == 0) {// default use sys record time
                    recordTime = System.currentTimeMillis();
                }
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                String formatStr = sdf.format(new Date(recordTime));
                obj.put("RecordTime", formatStr);
                obj.put("Remarks", info.getRemarks());
                long lastUpdateTime = info.getLastUpdateTime();
                if (lastUpdateTime == 0) { // default set SysTime
                    lastUpdateTime = System.currentTimeMillis();
                }
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                formatStr = sdf.format(new Date(lastUpdateTime));

                obj.put("LastUpdateTime", formatStr);
                obj.put("Status", info.getStatus());
                obj.put("Guid", info.getGuid());
                jsonArray.put(obj);
            }
            return jsonArray.toString();
        } catch (Exception e) {
            // Any failure yields an empty string, which requestBill then sends the same way as an
            // upload with no rows.
            return "";
        }

    }

    private void uploadBills() {
        String timeline = DataHelper
                .getString(context, "timeLine", "");
        // Replaces the details field before the request starts, so saveDetails later re-marks
        // exactly this list.
        details = DetailDBHelper.fetchAllAsyn(context, 0, 100000);
        String Additional = "";
        if ((details != null) && (details.size() > 0)) {
            Additional = detailsToJson(details);
        }
        requestBill(timeline, "bill", Additional);
    }

    /**
     * Same flow as requestBill, but with the category operate, the category parser and the
     * category callbacks.
     */
    private void requestCategory(String timeline, String TableName,
                                 String Additional) {
        final AsynchronousCategoryOperate operate = new AsynchronousCategoryOperate(
                context);
        operate.setParams(timeline, TableName, Additional);
        operate.asyncRequest(new Runnable() {
            @Override
            public void run() {
                String result = operate.getResult();
                if ("-2".equals(result)) {
                    // error
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onCategoryFail();
                            }
                        }
                    });

                } else {
                    try {

                        JSONObject json = new JSONObject(result);
                        opIntoDataBaseCategory(json);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callBack != null) {
                                    callBack.onCategorySuccess();
                                }
                            }
                        });

                    } catch (JSONException e) {

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callBack != null) {
                                    callBack.onCategoryFail();
                                }
                            }
                        });

                    }
                }

            }
        }, false);
    }

    /**
     * Category keys are the same PascalCase names that categoriesToJson sends, and Deleted and
     * Marked are read as ints. As with bills, TimeStamp is saved under categoryTimeLine even when
     * Status is not "1" and nothing is stored.
     */
    private void opIntoDataBaseCategory(JSONObject json) throws JSONException {
        try {
            JSONArray data = json.getJSONArray("Data");
            String Status = json.getString("Status");

            ArrayList<CategoryInfo> received = new ArrayList<CategoryInfo>();
            int length = data.length();
            for (int index = 0; index < length; index++) {
                CategoryInfo info = new CategoryInfo();
                JSONObject obj = (JSONObject) data.opt(index);
                info.setCategoryId(obj.getLong("CategoryId"));
                info.setCategoryLevel(obj.getInt("CategoryLevel"));
                info.setCategoryName(obj.getString("CategoryName"));
                info.setParentId(obj.getLong("ParentId"));
                info.setIconColor(obj.getString("IconColor"));
                info.setIconName(obj.getString("IconName"));
                info.setCategoryType(obj.getInt("CategoryType"));
                info.setDeleted(obj.getInt("Deleted"));
                info.setMarkede(obj.getInt("Marked"));
                info.setCheckFlag(1);
                received.add(info);
            }
            if ("1".equals(Status)) {
                saveCategories(received);
                String NewTimeStamp = json.getString("TimeStamp");
                DataHelper.saveString(context, "categoryTimeLine",
                        NewTimeStamp);
            } else {
                String NewTimeStamp = json.getString("TimeStamp");
                DataHelper.saveString(context, "categoryTimeLine",
                        NewTimeStamp);
            }

        } catch (JSONException e) {
            throw e;
        }
    }

    private String categoriesToJson(ArrayList<CategoryInfo> list) {

        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                CategoryInfo info = list.get(i);
                JSONObject obj = new JSONObject();
                obj.put("CategoryId", info.getCategoryId());
                obj.put("CategoryLevel", info.getCategory_level());
                obj.put("CategoryName", info.getCategoryName());
                obj.put("ParentId", info.getParentId());
                obj.put("IconColor", info.getIconColor());
                obj.put("IconName", info.getIconName());
                obj.put("CategoryType", info.getCategoryType());
                obj.put("Deleted", info.getDeleted());
                obj.put("Marked", info.getMarked());
                jsonArray.put(obj);
            }
            return jsonArray.toString();
        } catch (Exception e) {
            return "";
        }

    }

    private void uploadCategories() {
        String timeline = DataHelper.getString(context,
                "categoryTimeLine", "");

        // Replaces the categories field before the request starts, so saveCategories re-marks
        // exactly this list.
        categories = CategoryDBHelp.fetchAllAsyn(context, 0, 10000);

        String Additional = "";
        if ((categories != null) && (categories.size() > 0)) {
            Additional = categoriesToJson(categories);
        }
        requestCategory(timeline, "category", Additional);

    }

}
