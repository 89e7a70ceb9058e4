/*
 * Shows parsed entries as a conversation, with three row kinds chosen by WritingInfo.getType().
 * Type 0 uses the send layout and shows the content in quotes. Type 1 uses the receiver layout
 * with money, note, time and classify fields plus an edit control. Any other type uses the error
 * layout, which shows the content followed by a fixed hint. Each kind has its own layout and
 * holder class, which is why getViewTypeCount reports 3 and getItemViewType maps each item to one
 * of them. The list then hands a recycled view only to a row of the same kind.
 */
package com.tencent.android.duoduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.base.NormalAcitivty;
import com.tencent.android.duoduo.helper.BKApplication;
import com.tencent.android.duoduo.model.WritingInfo;

import java.util.List;

public class WritingAdapter extends ArrayAdapter<WritingInfo> {
  EditCallBack editCallBack;
  private Context context;

  private BKApplication application;

  /**
   * Holds a color resource id. Only android.R.color.black changes text colors; any other value
   * keeps the colors set in the layouts.
   */
  private int font = android.R.color.white;

  public static class ViewHolder {
    public TextView moneyTv;
    public TextView noteTv;
    public TextView timeTv;
    public TextView classifyTv;
    public TextView editTv;

    public TextView isSuccess;
    public TextView issuccessTv;

  }

  public WritingAdapter(Context context) {
    super(context, 0);
    this.context = context;
    // The context must be a NormalAcitivty whose application is a BKApplication, or these casts
    // throw ClassCastException. The font color is read once here and is not refreshed later.
    application = (BKApplication) ((NormalAcitivty) context).getApplication();
    font = application.getFont(context);
  }

  public static class SendViewHolder {
    public TextView contentTv;
  }

  public static class receiverViewHolder {
    public TextView errorTv;
  }

  public int getViewTypeCount() {
    return 3;
  }

  /**
   * Every type other than 0 and 1 maps to 2; for example type 5 or -1 gets the error row. The
   * result must stay in the range 0 to getViewTypeCount() - 1.
   */
  public int getItemViewType(int position) {
    WritingInfo item = getItem(position);
    int type = item.getType();
    if (type == 0) {
      return 0;
    }
    if (type == 1) {
      return 1;
    }
    return 2;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    WritingInfo info = getItem(position);
    int type = getItemViewType(position);
    switch (type) {
    case 0:
      // The tag cast depends on getItemViewType: a recycled view comes only from a row of the same
      // type, so its tag is a SendViewHolder.
      SendViewHolder holder = null;
      if (convertView == null) {
        holder = new SendViewHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.send, null);
        holder.contentTv = (TextView) convertView.findViewById(R.id.send_tx);
        convertView.setTag(holder);
      } else {
        holder = (SendViewHolder) convertView.getTag();
      }
      holder.contentTv.setText("“ " + info.getContent() + " ”");
      if (font == android.R.color.black)
        holder.contentTv.setTextColor(context.getResources().getColor(font));
      break;
    case 1:
      ViewHolder viewHolder = null;
      if (convertView == null) {
        viewHolder = new ViewHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.receiver,
            null);
        viewHolder.moneyTv = (TextView) convertView
            .findViewById(R.id.money_tx);
        viewHolder.noteTv = (TextView) convertView.findViewById(R.id.note_tx);
        viewHolder.timeTv = (TextView) convertView.findViewById(R.id.time_tx);
        viewHolder.classifyTv = (TextView) convertView
            .findViewById(R.id.classify_tx);

        viewHolder.editTv = (TextView) convertView.findViewById(R.id.edit_tx);
        viewHolder.issuccessTv = (TextView) convertView
            .findViewById(R.id.issuccess_tx);

        convertView.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder) convertView.getTag();

      }
      bindInfo(viewHolder, info);
      break;

    case 2:
      receiverViewHolder errorHolder = null;
      if (convertView == null) {
        errorHolder = new receiverViewHolder();
        convertView = LayoutInflater.from(context).inflate(
            R.layout.error_receiver, null);
        errorHolder.errorTv = (TextView) convertView
            .findViewById(R.id.e_receiver_tx);
        convertView.setTag(errorHolder);
      } else {
        errorHolder = (receiverViewHolder) convertView.getTag();
      }
      // A null content is replaced on the item itself, so the message does not begin with the word
      // null.
      if (info.getContent() == null) {
        info.setContent("");
      }
      // The text is set only if the error layout has a view with that id.
      if (errorHolder.errorTv != null) {
        errorHolder.errorTv.setText(info.getContent() + " ? 按【看电影50元】的句式试试？");
        if (font == android.R.color.black)
          errorHolder.errorTv.setTextColor(context.getResources().getColor(
              font));
      }
      break;
    }
    return convertView;
  }

  public void setData(List<WritingInfo> list) {
    synchronized (list) {
      for (WritingInfo choice : list) {
        add(choice);
      }
    }
  }

  public void setEditCallBack(EditCallBack callBack) {
    editCallBack = callBack;
  }

  public interface EditCallBack {
    public void onRefreshView(long time);
  }

  /**
   * Fills the record fields and, when the font is black, sets their text color. issuccessTv gets
   * only the color, not new text. A new edit listener is built on every bind, so a recycled row
   * edits the item it now shows, not the one it showed before.
   */
  private void bindInfo(ViewHolder viewHolder, WritingInfo info) {
    viewHolder.classifyTv.setText(info.getClassify());
    if (font == android.R.color.black)
      viewHolder.classifyTv.setTextColor(context.getResources().getColor(font));
    viewHolder.moneyTv.setText(info.getMoney());
    if (font == android.R.color.black)
      viewHolder.moneyTv.setTextColor(context.getResources().getColor(font));
    viewHolder.noteTv.setText(info.getNote());
    if (font == android.R.color.black)
      viewHolder.noteTv.setTextColor(context.getResources().getColor(font));
    viewHolder.timeTv.setText(info.getTime());
    if (font == android.R.color.black)
      viewHolder.timeTv.setTextColor(context.getResources().getColor(font));
    if (font == android.R.color.black)
      viewHolder.issuccessTv.setTextColor(context.getResources().getColor(font));
    viewHolder.editTv.setOnClickListener(new WritingEditClickListener(this,
        info));

  }
}
