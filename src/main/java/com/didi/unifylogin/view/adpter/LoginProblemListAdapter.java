package com.didi.unifylogin.view.adpter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.one.unifylogin.login.R;

import java.util.List;

/**
 * The common sign-in problems, one text per row.
 */
public class LoginProblemListAdapter extends RecyclerView.Adapter<LoginProblemListAdapter.Holder> {
    private final List<String> problems;

    public LoginProblemListAdapter(List<String> problems) {
        this.problems = problems;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.login_unify_item_problem, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.text.setText(problems.get(position));
    }

    @Override
    public int getItemCount() {
        return problems == null ? 0 : problems.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_content);
        }
    }
}
