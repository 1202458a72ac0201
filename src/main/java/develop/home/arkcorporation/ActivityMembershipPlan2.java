package develop.home.arkcorporation;

import androidx.recyclerview.widget.RecyclerView;

import develop.home.arkcorporation.Adapter.AdapterMembershipPlan;
import develop.home.arkcorporation.DataModal.DataMembershipPlan;

import java.util.List;

/** The plan choice for a user with no active plan: the same screen, with the plans in AdapterMembershipPlan. */
public class ActivityMembershipPlan2 extends ActivityMembershipPlanView {

    /**
     * Only the plan list differs from the parent screen: AdapterMembershipPlan draws the rows,
     * while the current plan and invoices stay inherited.
     */
    @Override
    RecyclerView.Adapter plansAdapter(List<DataMembershipPlan> list) {
        return new AdapterMembershipPlan(this, list);
    }

    /** The plan the login flow asked for is bought: past the thank-you screen lies the dashboard. */
    @Override
    void paid() {
        // Called right after ActivityThankYou is started, so going back from the thank-you screen
        // skips this plan choice.
        finish();
    }
}
