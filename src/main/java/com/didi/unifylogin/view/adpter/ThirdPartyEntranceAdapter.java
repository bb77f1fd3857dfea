package com.didi.unifylogin.view.adpter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.one.unifylogin.login.R;
import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;

import java.util.List;

/**
 * The third-party login entries under a sign-in page.
 */
public class ThirdPartyEntranceAdapter extends RecyclerView.Adapter<ThirdPartyEntranceAdapter.Holder> {
    private final List<AbsThirdPartyLoginBase> logins;
    private final ItemClickListener listener;

    public ThirdPartyEntranceAdapter(List<AbsThirdPartyLoginBase> logins, ItemClickListener listener) {
        this.logins = logins;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.login_unify_item_problem, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        holder.text.setText(logins.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return logins == null ? 0 : logins.size();
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_content);
        }
    }
}
