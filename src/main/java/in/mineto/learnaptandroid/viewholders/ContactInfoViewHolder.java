/*
 * Fills a contact card for an organization in a RecyclerView row. bindOrganization copies the
 * organization's email, phone, url and name into fields and binds the card title through a
 * CommonCardTitleViewHolder built on the same item view. setViews then shows a tappable row for
 * each non-blank detail and hides the rest. The click handlers read those fields and the stored
 * context only when tapped, so they act on whichever organization was bound last.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Organization;
import in.mineto.learnaptandroid.utilities.CommonCardTitleOption;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;

public class ContactInfoViewHolder  extends RecyclerView.ViewHolder {

    @Bind(R.id.linear_contact_info_holder)
    LinearLayout linearContactInfoHolder;

    @Bind(R.id.linear_mail)
    LinearLayout linearMail;
    @Bind(R.id.textViewMail)
    TextView textViewMail;

    @Bind(R.id.divider_phone)
    View dividerPhone;

    @Bind(R.id.linear_phone)
    LinearLayout linearPhone;
    @Bind(R.id.textViewPhone)
    TextView textViewPhone;

    @Bind(R.id.divider_url)
    View dividerUrl;

    @Bind(R.id.linear_url)
    LinearLayout linearUrl;
    @Bind(R.id.textViewUrl)
    TextView textViewUrl;
    @Bind(R.id.cardView)
    CardView cardView;


    Context context;
    CommonCardTitleViewHolder commonCardTitleViewHolder;

    /**
     * Copied from the organization in bindOrganization; webTitle holds the organization's name and
     * is passed as the title when the url is opened.
     */
    String phone, web, webTitle, email;

    public ContactInfoViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
        commonCardTitleViewHolder = new CommonCardTitleViewHolder(itemView);
    }

    public void bindOrganization(Context context, final IWRecyclerItem item) {
        Organization organization = (Organization) item.getItem();
        CommonCardTitleOption commonCardTitleOption = new CommonCardTitleOption(-1,"Contact",null,null);
        // context must be stored before setViews, because the click listeners read this field when
        // tapped.
        this.context = context;
        commonCardTitleViewHolder.bind(context,commonCardTitleOption);
        this.phone = organization.getPhone();
        this.web = organization.getUrl();
        this.webTitle = organization.getName();
        this.email = organization.getEmail();
        setViews();
    }


    /**
     * A detail counts only when it is non-null and non-blank after trim, so "  " hides its row
     * just as null does. A missing phone or url also hides its divider; email has no divider. If
     * all three are missing, the card itself is hidden; for example, an organization with only a
     * name gives no visible card.
     */
    private void setViews() {
        boolean atleastOneNotNull = false;

        if (email!=null && email.trim().length()>0) {
            atleastOneNotNull = true;
            linearMail.setVisibility(View.VISIBLE);
            textViewMail.setText(email);
            linearMail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LearnaptUtil.mailTo(context, email,null, null);
                }
            });
        } else {
            linearMail.setVisibility(View.GONE);
        }

        if (phone!=null && phone.trim().length()>0) {
            atleastOneNotNull = true;
            linearPhone.setVisibility(View.VISIBLE);
            textViewPhone.setText(phone);
            linearPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LearnaptUtil.openDialerWithNumber(context,phone);
                }
            });
        } else {
            linearPhone.setVisibility(View.GONE);
            dividerPhone.setVisibility(View.GONE);
        }

        if (web!=null && web.trim().length()>0) {
            atleastOneNotNull = true;
            linearUrl.setVisibility(View.VISIBLE);
            textViewUrl.setText(web);
            linearUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LearnaptUtil.openLinkInWebTab(context,webTitle,web);
                }
            });
        } else {
            linearUrl.setVisibility(View.GONE);
            dividerUrl.setVisibility(View.GONE);
        }

        // atleastOneNotNull becomes true as soon as any branch shows a row.
        if (!atleastOneNotNull) {
            cardView.setVisibility(View.GONE);
        }
    }
}
