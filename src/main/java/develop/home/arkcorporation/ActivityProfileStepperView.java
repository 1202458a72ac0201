/*
 * Hosts a multi-step profile form. On a fresh start, onCreate places FragmentStepperOne in the
 * view_pager_non container and labels a StepperIndicator with five step names. Each public step
 * method moves the indicator to a fixed position, so the step shown depends on which of them was
 * called last.
 */
package develop.home.arkcorporation;

import android.os.Bundle;
import android.text.Html;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.badoualy.stepperindicator.StepperIndicator;

import java.util.List;

public class ActivityProfileStepperView extends AppCompatActivity {
    StepperIndicator indicator;
    FrameLayout container_one,container_two;
    String country,state,city;
    String[] countryNames = { "NAGPUR", "China", "Australia",
            "Portugle", "America", "New Zealand" };

    int flags[] = {R.drawable.active_dots, R.drawable.active_dots,
             R.drawable.active_dots,  R.drawable.active_dots,  R.drawable.active_dots,
             R.drawable.active_dots };

    TextView txt_add_more,txt_next_1,txt_view_text;
    Spinner spinner_country,spinner_state,spinner_district;
    List<String> list_country;
    List<String> list_state;
    List<String> list_district;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_stepper_view);
        setTitle("Profile ");
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>CREDENTIAL PREREQUISITES</font>"));
        indicator = findViewById(R.id.indicator);
        // Only the first step fragment is added here, on a fresh start (a recreated activity keeps
        // the restored step); later steps must replace it in R.id.view_pager_non.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.view_pager_non, new FragmentStepperOne()).commit();
        }
        // There are five labels, given in step order, and showLabels makes the indicator draw them
        // under its markers.
        final CharSequence[] labels = {"WORK AREA - INTERESTED", "TURNOVER ACHIEVEMENT", "INTERESTED IN TYPE OF CONTRACT","SINGLE BIGGEST WORK ORDER EXECUTED IN LAST FIVE YEARS","QUANTITY ACHIEVED IN LAST FIVE YEARS"};
        indicator.showLabels(true);
        indicator.setLabels(labels);
    }

    /**
     * These five methods set the indicator to steps 1 through 5 in turn; calling one again just
     * sets the same step.
     */
    public void firstStepperActive(){
        indicator.setCurrentStep(1);

    }
    public void secondStepperActive(){
        indicator.setCurrentStep(2);
    }
    public void thirdStepperActive(){
        indicator.setCurrentStep(3);
    }
    public void fourthStepperActive(){
        indicator.setCurrentStep(4);
    }
    public void fifthStepperActive(){
        indicator.setCurrentStep(5);
    }
}
