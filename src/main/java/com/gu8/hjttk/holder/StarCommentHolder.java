/*
 * Shows one comment on a star's page and lets the user like or unlike it. setData fills the
 * avatar, name, decoded text, area and time, sets the like icon and count from the bean, and hooks
 * a throttled click on the like view. Each accepted click builds a CommentZanPresenter with this
 * holder as its view and sends the comment id. The answer comes back through showLike, which flips
 * the icon and count and writes both back to the bound bean.
 */
package com.gu8.hjttk.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gu8.hjttk.R;
import com.gu8.hjttk.base.RViewHolder;
import com.gu8.hjttk.entity.StarCommentEntity;
import com.gu8.hjttk.entity.ZanEntity;
import com.gu8.hjttk.mvp.commentzan.CommentZanContract;
import com.gu8.hjttk.mvp.commentzan.CommentZanPresenter;
import com.gu8.hjttk.utils.ConfigUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import org.xutils.x;

/**
 * 明星评论
 */

public class StarCommentHolder extends RViewHolder<StarCommentEntity.DataBean.CommentsListBean> implements CommentZanContract.CommentZanView {
    @BindView(R.id.comment_icon)
    CircleImageView commentIcon;
    @BindView(R.id.phone_num)
    TextView phoneNum;
    @BindView(R.id.comment_content)
    TextView commentContent;
    @BindView(R.id.comment_from)
    TextView commentFrom;
    @BindView(R.id.comment_time)
    TextView commentTime;
    @BindView(R.id.zan_img)
    TextView zanImg;
    private CommentZanPresenter commentZanPresenter;
    /**
     * The comment this row shows; showLike keeps the new like state on it, so a rebind shows it.
     */
    private StarCommentEntity.DataBean.CommentsListBean shown;

    /**
     * ButterKnife binds the views in the constructor, so the annotated fields are filled before
     * any setData call.
     */
    public StarCommentHolder(View itemView) {
        super(itemView);
        //使用butterknife绑定view
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(final StarCommentEntity.DataBean.CommentsListBean commentsListBean) {
        shown = commentsListBean;
        // A null or empty avatar uses the app logo; a real address loads with no placeholder or
        // error image.
        if (commentsListBean.getAvater() == null || commentsListBean.getAvater().equals("")) {
            commentIcon.setImageResource(R.mipmap.icon_logo);
        } else {
            Picasso.with(x.app()).load(commentsListBean.getAvater()).into(commentIcon);
        }

        phoneNum.setText(commentsListBean.getUsername());
        // The content is URL-decoded before display, so %XX escapes turn back into characters and
        // '+' turns into a space.
        commentContent.setText(URLDecoder.decode(commentsListBean.getContent()));
        commentFrom.setText(commentsListBean.getArea());
        commentTime.setText(commentsListBean.getCtime());
        // A stored uid of "0" hides the like control. Any other value shows it, which also resets
        // visibility on a recycled row.
        if (ConfigUtils.getSP(x.app(), "uid").equals("0")) {
            zanImg.setVisibility(View.GONE);
        } else {
            zanImg.setVisibility(View.VISIBLE);
        }

        if (commentsListBean.getIs_liked() == 0) {
            Drawable drawable = x.app().getResources().getDrawable(R.drawable.icon_community_zan);
            // setCompoundDrawables uses the drawable's bounds as set, so these 40 by 40 pixel
            // bounds give the icon its size; without them it would draw at zero size.
            drawable.setBounds(0, 0, 40, 40);
            zanImg.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = x.app().getResources().getDrawable(R.drawable.icon_community_zaned);
            drawable.setBounds(0, 0, 40, 40);
            zanImg.setCompoundDrawables(drawable, null, null, null);
        }

        zanImg.setText(commentsListBean.getLike_num());

        // throttleFirst passes the first click in each 500 ms window and drops the rest. For
        // example, taps at 0, 200 and 600 ms send two requests.
        RxView.clicks(zanImg)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        commentZanPresenter = new CommentZanPresenter(StarCommentHolder.this);
                        commentZanPresenter.present(commentsListBean.getId());
                    }
                });
    }

    @Override
    public void showLike(ZanEntity zanEntity) {
        // Only the exact message "点赞成功" counts as liked; any other message is taken as unliked and
        // lowers the count. The count is read back from the view's text, so it must hold a plain
        // integer; for example, "12" becomes "13".
        if (zanEntity.getMsg().equals("点赞成功")) {
            Drawable drawable = x.app().getResources().getDrawable(R.drawable.icon_community_zaned);
            drawable.setBounds(0, 0, 40, 40);
            zanImg.setCompoundDrawables(drawable, null, null, null);
            zanImg.setText(Integer.parseInt(zanImg.getText().toString()) + 1 + "");
        } else {
            Drawable drawable = x.app().getResources().getDrawable(R.drawable.icon_community_zan);
            drawable.setBounds(0, 0, 40, 40);
            zanImg.setCompoundDrawables(drawable, null, null, null);
            zanImg.setText(Integer.parseInt(zanImg.getText().toString()) - 1 + "");
        }
        shown.setIs_liked(zanEntity.getMsg().equals("点赞成功") ? 1 : 0);
        shown.setLike_num(zanImg.getText().toString());
        Toast.makeText(x.app(), zanEntity.getMsg(), Toast.LENGTH_SHORT).show();
    }

}
