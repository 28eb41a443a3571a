package rate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.beldarex.photo.ai.beauty.photoeffect.R;

/**
 * Asks the user for a star rating. Rate (once a star is chosen) or Later closes it and reports
 * the step done.
 */
public class RateDialog extends DialogFragment {

    public interface OnRateListener {
        void onRateDone();
    }

    private final OnRateListener listener;

    public RateDialog(OnRateListener listener) {
        this.listener = listener;
        // Only the two buttons close it, so the listener always hears the end.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_rate, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View rateButton = view.findViewById(R.id.button_rate);
        rateButton.setEnabled(false);
        RatingBar ratingBar = view.findViewById(R.id.rating_bar);
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> rateButton.setEnabled(rating > 0));
        rateButton.setOnClickListener(v -> done());
        view.findViewById(R.id.button_later).setOnClickListener(v -> done());
    }

    private void done() {
        dismiss();
        listener.onRateDone();
    }
}
