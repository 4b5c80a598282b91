/*
 * Places header views ahead of the data rows. The item count is the number of headers plus the
 * number of data items, and getModel shifts a position back by the header count to index the data.
 * Subclasses create the holders, and binding passes each row's model to the holder's updateView.
 */
package ie.welvitec.welvitec_android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ie.welvitec.welvitec_android.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<VH extends BaseViewHolder, T> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    protected List<T> mData;
    protected final List<View> mHeaders = new ArrayList<>();
    protected OnItemClickListener mOnItemClickListener;
    protected Context mContext;

    public BaseRecyclerAdapter() {
    }

    public BaseRecyclerAdapter(OnItemClickListener onItemClickListener, List<T> data) {
        mOnItemClickListener = onItemClickListener;
        mData = data;
    }

    public void addHeader(View view) {
        mHeaders.add(view);
    }

    public List<View> getHeaders() {
        return mHeaders;
    }

    public void setData(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public T getModel(int position) {
        // With two headers, position 2 maps to data index 0. A header position gives a negative
        // index and throws.
        return mData.get(position - mHeaders.size());
    }

    protected abstract VH doCreateViewHolder(ViewGroup parent, int viewType);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Saved from the parent when a holder is first created; null before that.
        mContext = parent.getContext();
        return doCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.updateView(getModel(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so only the headers show.
        return mHeaders.size() + (mData == null ? 0 : mData.size());
    }
}
