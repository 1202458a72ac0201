/*
 * Shows a project's attached images as thumbnails, each loaded by Picasso from ALLAPI.domain_name
 * joined to the item's name. Tapping a thumbnail opens a full-screen zoom view of the same URL.
 * The remove link asks for confirmation. On YES it refreshes the rows and passes the item's id to
 * the hosting fragment's cancelListId, so the fragment must be a FragmentAttachment.
 */
package develop.home.arkcorporation.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import develop.home.arkcorporation.ALLAPI;
import develop.home.arkcorporation.ActivityZoomingImage;
import develop.home.arkcorporation.DataModal.DataTypeOfWork;
import develop.home.arkcorporation.FragmentAttachment;
import develop.home.arkcorporation.R;

import java.util.List;

public class AdapterProjectPDFList extends RecyclerView.Adapter<AdapterProjectPDFList.RecyclerViewHolder> {

    Context context;
    /**
     * Kept as the caller's list reference, not a copy; getItemCount and binding read it directly.
     */
    List<DataTypeOfWork> list;
    /**
     * Cast to FragmentAttachment only when a removal is confirmed, so any other Fragment type
     * fails at that point.
     */
    Fragment fragment;


    public AdapterProjectPDFList(Context context, List<DataTypeOfWork> list, Fragment fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;


    }

    @Override
    public AdapterProjectPDFList.RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_pdf_list, parent, false);
        return new AdapterProjectPDFList.RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterProjectPDFList.RecyclerViewHolder holder, int position) {

        final DataTypeOfWork dataTypeOfWork = list.get(position);


        // The URL is the domain and name joined with no separator added, so getName() must already
        // hold the rest of the path.
        Picasso.with(context).load(ALLAPI.domain_name + dataTypeOfWork.getName()).into(holder.img_add_image);

        // The same joined URL is passed as the "image_path" extra, so the zoom screen shows
        // exactly the thumbnail's image.
        holder.layout_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ActivityZoomingImage.class);
                intent.putExtra("image_path", ALLAPI.domain_name + dataTypeOfWork.getName());
                context.startActivity(intent);
            }
        });

        holder.txt_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The item is captured in the listener at bind time, so the dialog acts on the row
                // that was tapped even after scrolling.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setMessage("Do you want to Delete these Image ?");
                builder.setTitle("Delete");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Rebinds every row from the list as it stands now. Taking the item out is
                        // left to cancelListId, which receives the id as a string.
                        notifyDataSetChanged();
                        ((FragmentAttachment) fragment).cancelListId("" + dataTypeOfWork.getId().toString());

                    }
                });

                // No closes the dialog and leaves the list and the fragment untouched.
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();

            }
        });


    }

    @Override
    public int getItemCount() {

        // Throws if the list passed to the constructor was null.
        return list.size();
    }

    /**
     * Holds the thumbnail, the tappable area and the remove link, each looked up once per inflated
     * row.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        ImageView img_add_image;
        LinearLayout layout_pdf;
        TextView txt_remove;

        public RecyclerViewHolder(View itemView) {

            super(itemView);


            txt_remove = itemView.findViewById(R.id.txt_remove);
            img_add_image = itemView.findViewById(R.id.img_add_image);
            layout_pdf = itemView.findViewById(R.id.layout_pdf);


        }
    }
}
