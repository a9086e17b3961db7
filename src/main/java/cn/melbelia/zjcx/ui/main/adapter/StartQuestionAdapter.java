/*
 * Colours the options of one question by priority: the correct position first, then the wrong
 * pick, then options flagged isWrong, and plain white otherwise.
 */
package cn.melbelia.zjcx.ui.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melbelia.zjcx.R;
import cn.melbelia.zjcx.dto.QuesListDto;

import com.library.adapter.MBaseAdapter;

import java.util.List;

/**
 * Answer options of the current question. The caller sets correct_answer (green) and
 * wrong_answer (red) after answering, -1 meaning none; options the skill bag marked isWrong are
 * greyed.
 */
public class StartQuestionAdapter extends MBaseAdapter<QuesListDto.TopicResultListBean.AnswerListBean> {

    /**
     * These are public so the caller can set them directly. -1 matches no position because
     * positions start at 0, and the colours change only when the rows are bound again.
     */
    public int correct_answer = -1;
    public int wrong_answer = -1;

    public StartQuestionAdapter(Context context, List<QuesListDto.TopicResultListBean.AnswerListBean> data) {
        super(context, data, R.layout.item_answer);
    }

    @Override
    protected void newView(View convertView, int position) {
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
    }

    @Override
    protected void holderView(View convertView, QuesListDto.TopicResultListBean.AnswerListBean itemObject, int position) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.tvAnswer.setText(itemObject.getAnswerName());
        // Example: with correct_answer 2 and wrong_answer 0, row 2 turns green and row 0 red, and
        // other rows turn grey only if isWrong is set. If both fields held the same position, that
        // row would show as correct.
        if (position == correct_answer) {
            holder.tvAnswer.setBackgroundColor(0xFF4CAF50);
            holder.tvAnswer.setTextColor(Color.WHITE);
        } else if (position == wrong_answer) {
            holder.tvAnswer.setBackgroundColor(0xFFE8453C);
            holder.tvAnswer.setTextColor(Color.WHITE);
        } else if (itemObject.isWrong()) {
            holder.tvAnswer.setBackgroundColor(0xFFEEEEEE);
            holder.tvAnswer.setTextColor(0xFFBBBBBB);
        } else {
            holder.tvAnswer.setBackgroundColor(Color.WHITE);
            holder.tvAnswer.setTextColor(0xFF333333);
        }
    }

    class ViewHolder {
        @BindView(R.id.tv_answer)
        TextView tvAnswer;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
