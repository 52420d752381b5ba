/*
 * Shows document images in a RecyclerView and lets the user fetch each one through its download
 * button. On Android 11 and later the image URL is handed to a viewer with ACTION_VIEW. On older
 * versions the code checks the storage write permission and, if it is granted, downloads the file
 * on a background AsyncTask into a folder on external storage. A download that ends without a file
 * falls back to opening the URL the same way. Context is cast to Activity for permission requests,
 * so the adapter needs an Activity as its context.
 */
package com.example.itfcnew;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class Adaptermadrak extends RecyclerView.Adapter<Adaptermadrak.Viewholder> {


    Context context;
    List<ModelMadrak> items;
    ModelMadrak modelItems;
    private ArrayList<ModelMadrak> dataSet;
    private ArrayList<ModelMadrak> FullList;
    Integer startValue = 0;
    Integer stepValue = 1;

    private static final int PERMISSION_REQUEST_CODE = 100;
    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The caller's list is kept by reference rather than copied.
     */
    public Adaptermadrak(ArrayList<ModelMadrak> items, Context ctx) {
        this.items = items;
        dataSet = items;
        FullList = new ArrayList<>(items);
        context = ctx;

    }

    public class Viewholder extends RecyclerView.ViewHolder {

        TextView name;
        ImageView pic ;
        ImageButton view,download;
        ConstraintLayout back;


        /**
         * Looks up the image and download button of the modelestelam layout once per holder.
         */
        public Viewholder(View itemView) {
            super(itemView);
            pic=itemView.findViewById(R.id.pichokm);
            download=itemView.findViewById(R.id.down);


        }
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.modelestelam, parent, false);
        Viewholder vh = new Viewholder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(final Viewholder viewholder, final int position) {
        modelItems = items.get(position);
        Hawk.init(context).build();


        // Picasso shows the fileadd drawable until the image at the item's URL has loaded.
        Picasso.get()
                .load(modelItems.getMadrakurl())
                .placeholder(R.drawable.fileadd)
                .into(viewholder.pic);

        viewholder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On Android 11+ open the file in a browser instead of saving it
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                    try {

                        Intent i = new Intent(Intent.ACTION_VIEW);
                        // The URL is read from the list at click time, using the position captured
                        // when the row was bound.
                        i.setData(Uri.parse(items.get(position).getMadrakurl()));
                        context.startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context," لطفا یک مرورگر نصب کنید ",Toast.LENGTH_LONG).show();

                        e.printStackTrace();
                    }


                }
                else {
                    // checkPermissions has a side effect: when the permission is missing it
                    // already requests WRITE_EXTERNAL_STORAGE before returning false, so the
                    // download can only start on a later click, after the permission is granted.
                    if (checkPermissions()) {
                        downloadImage(items.get(position).getMadrakurl(),position);
                        Toast.makeText(context, "start...", Toast.LENGTH_SHORT).show();
                    } else {
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                        Toast.makeText(context, "مجوز داده نشد", Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });


    }





    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is granted; otherwise it starts a permission
     * request with PERMISSION_REQUEST_CODE and returns false at once, without waiting for the
     * answer.
     */
    private boolean checkPermissions() {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            ActivityCompat.requestPermissions((Activity) context,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            return false;
        }
    }

    /**
     * Streams the image over HttpURLConnection off the main thread and hands the saved file to
     * onPostExecute, or null when anything fails.
     */
    private void downloadImage(final String imageUrl,final int pos) {
        new AsyncTask<Void, Void, File>() {
            @Override
            protected File doInBackground(Void... params) {
                try {
                    URL url = new URL(imageUrl);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.connect();

                    // Only a 200 response writes a file; any other status, like any exception,
                    // makes doInBackground return null.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = connection.getInputStream();
                        File directory = new File(Environment.getExternalStorageDirectory(), "ITFC-Hokm");
                        if (!directory.exists()) {
                            directory.mkdirs();
                        }

                        // The file name comes from the item id, e.g. id 12 gives doc12.jpg, so
                        // downloading the same item again overwrites the earlier file.
                        File file = new File(directory, "doc" + items.get(pos).getId() + ".jpg");
                        FileOutputStream outputStream = new FileOutputStream(file);
                        byte[] buffer = new byte[1024];
                        int bytesRead;
                        // Copies in chunks of up to 1024 bytes until read returns -1 at end of
                        // stream, writing only the bytes actually read.
                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, bytesRead);
                        }
                        inputStream.close();
                        outputStream.close();

                        return file;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(File file) {
                super.onPostExecute(file);
                if (file != null) {
                    Toast.makeText(context, "تصویر با موفقیت دانلود شد و در حافظه داخلی ذخیره شد.", Toast.LENGTH_LONG).show();
                }
                else{
                    // Download failed: fall back to opening the URL in a browser
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(items.get(pos).getMadrakurl()));
                        context.startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context," لطفا یک مرورگر نصب کنید ",Toast.LENGTH_LONG).show();

                        e.printStackTrace();
                    }

                }
            }
        }.execute();
    }

    /**
     * Android delivers permission results to the Activity, so this runs only if that Activity
     * forwards them here; it only reports the outcome and does not start the download.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Check if the storage permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, "start...", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "مجوز دسترسی به حافظه خارجی داده نشده است.", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
