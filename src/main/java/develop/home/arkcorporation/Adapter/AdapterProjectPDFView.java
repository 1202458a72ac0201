/*
 * Shows a project's attached images as read-only thumbnails, loaded by Picasso from
 * ALLAPI.domain_name joined to the item's name. It reuses the attachment row layout but hides the
 * remove link on every bind, and it holds no fragment to notify. Tapping a thumbnail opens the
 * full-screen zoom view with the same URL.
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

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import develop.home.arkcorporation.ALLAPI;
import develop.home.arkcorporation.ActivityZoomingImage;
import develop.home.arkcorporation.DataModal.DataTypeOfWork;
import develop.home.arkcorporation.R;

import java.util.List;

public class AdapterProjectPDFView extends RecyclerView.Adapter<AdapterProjectPDFView.RecyclerViewHolder> {

    Context context;
    /**
     * Kept as the caller's list reference, so changes become visible once the adapter is notified.
     */
    List<DataTypeOfWork> list;


    public AdapterProjectPDFView(Context context, List<DataTypeOfWork> list) {
        this.context = context;
        this.list = list;


    }

    @Override
    public AdapterProjectPDFView.RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Same row layout as the editable attachment list, so both lists look the same apart from
        // the hidden remove link.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_pdf_list, parent, false);
        return new AdapterProjectPDFView.RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterProjectPDFView.RecyclerViewHolder holder, int position) {

        final DataTypeOfWork dataTypeOfWork = list.get(position);

        // The URL is the domain and name joined with no separator added, so getName() must carry
        // the rest of the path.
        Picasso.with(context).load(ALLAPI.domain_name + dataTypeOfWork.getName()).into(holder.img_add_image);
        // Set on every bind, so a recycled row never shows the remove link.
        holder.txt_remove.setVisibility(View.GONE);

        holder.layout_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the zoom screen with the same joined URL the thumbnail was loaded from.
                Intent intent = new Intent(context, ActivityZoomingImage.class);
                intent.putExtra("image_path", ALLAPI.domain_name + dataTypeOfWork.getName());
                context.startActivity(intent);
            }
        });

        holder.txt_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setMessage("Do you want to Delete these Image ?");
                builder.setTitle("Delete");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only rebinds the rows from the unchanged list; nothing is sent to a
                        // host.
                        notifyDataSetChanged();

                    }
                });

                // No just closes the dialog.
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

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        ImageView img_add_image;
        LinearLayout layout_pdf;
        TextView txt_remove;

        public RecyclerViewHolder(View itemView) {

            super(itemView);


            // These ids must exist in layout_for_pdf_list; a missing one is null and the first
            // bind throws.
            txt_remove = itemView.findViewById(R.id.txt_remove);
            img_add_image = itemView.findViewById(R.id.img_add_image);
            layout_pdf = itemView.findViewById(R.id.layout_pdf);


        }
    }
}
