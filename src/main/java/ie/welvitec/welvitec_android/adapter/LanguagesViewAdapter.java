/*
 * Shows languages as rows, each with a name and a radio button, and reports taps to the caller's
 * ItemClickListener. A row's checked state is never stored: each bind asks LanguageSelectHelper
 * whether the row's language id matches the current system language. A tap first checks the tapped
 * row, then hands its LanguageDTO to the listener, then redraws every row so all checks are worked
 * out again from the helper.
 */
package ie.welvitec.welvitec_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ie.welvitec.welvitec_android.R;
import ie.welvitec.welvitec_android.data.dto.app.LanguageDTO;
import ie.welvitec.welvitec_android.util.LanguageSelectHelper;

import java.util.ArrayList;
import java.util.List;

import org.koin.java.KoinJavaComponent;

public class LanguagesViewAdapter extends RecyclerView.Adapter<LanguagesViewAdapter.ViewHolder> {
    /**
     * Filled once in the constructor, so later changes to the caller's list do not show here.
     */
    private final List<LanguageDTO> mData = new ArrayList<>();
    private final ItemClickListener mClickListener;
    private final Context mContext;
    /**
     * Resolved through Koin when the adapter is built, so a LanguageSelectHelper binding must be
     * registered before then.
     */
    private final LanguageSelectHelper languageSelectHelper = (LanguageSelectHelper) KoinJavaComponent.inject(LanguageSelectHelper.class).getValue();

    public LanguagesViewAdapter(Context context, @NonNull List<LanguageDTO> data, ItemClickListener itemClickListener) {
        this.mContext = context;
        mData.addAll(data);
        this.mClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.language_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String languageName = mData.get(position).getLanguageName();
        holder.myTextView.setText(languageName);
        // Worked out again on every bind, so recycled views never keep a check from the row they
        // showed before.
        boolean itemState = languageSelectHelper.matchesCurrentSystemLang(mData.get(position).getLanguageId());
        holder.checkStatus.setChecked(itemState);
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView myTextView;
        RadioButton checkStatus;

        ViewHolder(View itemView) {
            super(itemView);
            myTextView = itemView.findViewById(R.id.tvLanguageName);
            checkStatus = itemView.findViewById(R.id.statusLanguageIcon);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            final LanguageDTO data = mData.get(getAdapterPosition());
            checkStatus = itemView.findViewById(R.id.statusLanguageIcon);
            // This check lasts only until the redraw below; it stays only if the listener has made
            // this language the current one by the time notifyDataSetChanged rebinds the rows.
            checkStatus.setChecked(true);
            mClickListener.onItemClick(data);
            // Calling this after the listener lets every row, including the one that was checked
            // before, be checked or unchecked against the new current language.
            notifyDataSetChanged();
        }
    }

    public interface ItemClickListener {
        void onItemClick(LanguageDTO data);
    }
}
