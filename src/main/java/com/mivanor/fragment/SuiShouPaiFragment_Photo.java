/*
 * Lets the user collect up to five photos from the camera or the gallery, add a text note and
 * upload them together. A list dialog built in onCreateDialog starts the chosen picker.
 * onActivityResult stores each result in two parallel lists, files to send and bitmaps to preview,
 * and addpic then rebuilds the thumbnail row. Tapping img_cuo checks that there is a note and at
 * least one file, then runs an AsyncTask that sends everything through NetUtils; on a reply it
 * empties both lists, clears the note and signals the host activity. init must run before any
 * click or result arrives, because these steps share its fields.
 */
package com.mivanor.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mivanor.R;
import com.mivanor.SuiShouPaiActivity;
import com.mivanor.domain.CommonJson;
import com.mivanor.domain.TsspExposure;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.MyTextUtils;
import com.mivanor.utils.NetUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SuiShouPaiFragment_Photo extends Fragment implements View.OnClickListener {
    private View view;
    private LinearLayout layout_pics;
    private Button btn_jiaru;
    private ImageView img_dui, img_cuo;
    private EditText et_comment;
    /**
     * CAMERA and LISTDIALOG share the value 1 without clashing: one is an activity request code
     * and the other a dialog id.
     */
    private final int CAMERA = 1;
    private final int IMAGE_CODE = 3;
    private final int LISTDIALOG = 1;
    /**
     * Files sent on upload, in the order they were captured or picked. The size checks in
     * onActivityResult cap the list at five.
     */
    private List<File> file = new ArrayList<File>();
    private ImageView imageView;
    /**
     * View ids that the last addpic gave to the thumbnails, from 1 to the number of previews.
     */
    private ArrayList<Integer> ID = new ArrayList<Integer>();
    Bitmap bitmaps;
    /**
     * Preview bitmaps, one per file, except when a gallery image fails to decode. In that case the
     * file is still sent but gets no thumbnail.
     */
    private List<Bitmap> bit = new ArrayList<Bitmap>();
    private ProgressDialog pd;
    /**
     * Directory /sdcard/Image/ where camera shots are saved. onPostExecute tries to delete it
     * after a successful upload.
     */
    private File headTemp;
    private String destion;
    /**
     * Message code sent to the host activity's handler after an upload reply.
     */
    public static final int MY_PHOTO = 2;

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_suishoupai_photo, container, false);
        // The thread policy only logs disk and network use. The VM policy logs leaked cursors and
        // closeable objects and, through penaltyDeath, ends the process when it finds one, so
        // every stream and cursor opened here must be closed.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .detectLeakedClosableObjects()
                .penaltyLog()
                .penaltyDeath()
                .build());
        // Pans the window instead of resizing it, and keeps the keyboard hidden until the note
        // field is tapped.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        init();
        setListener();
        return view;
    }

    public void init() {
        // One progress dialog is created here and reused by every upload.
        pd = new ProgressDialog(getActivity());
        layout_pics = (LinearLayout) view.findViewById(R.id.layout_pics);
        btn_jiaru = (Button) view.findViewById(R.id.btn_jiaru);
        img_dui = (ImageView) view.findViewById(R.id.img_dui);
        img_cuo = (ImageView) view.findViewById(R.id.img_cuo);
        et_comment = (EditText) view.findViewById(R.id.et_comment);
    }

    public void setListener() {
        btn_jiaru.setOnClickListener(this);
        img_dui.setOnClickListener(this);
        img_cuo.setOnClickListener(this);
    }

    /**
     * Builds a new dialog on each call. The item order in R.array.select maps to which: 0 starts
     * the camera and 1 the gallery picker. Any other id returns null, so callers must pass
     * LISTDIALOG.
     */
    public Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case LISTDIALOG:
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        switch (which) {
                            case 0:
                                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // Starting the activity from the fragment sends the result back to
                                // this fragment's onActivityResult.
                                startActivityForResult(camera, CAMERA);
                                break;
                            case 1:
                                Intent photo = new Intent(Intent.ACTION_GET_CONTENT);
                                photo.setType("image/*");
                                startActivityForResult(photo, IMAGE_CODE);
                                break;
                            default:
                                break;
                        }
                    }
                };
                builder.setItems(R.array.select, listener);
                dialog = builder.create();
                break;
            default:
                break;
        }
        return dialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA && resultCode == getActivity().RESULT_OK && null != data) {
            String sdState = Environment.getExternalStorageState();
            // Without mounted external storage the shot is dropped, and the return skips addpic.
            if (!sdState.equals(Environment.MEDIA_MOUNTED)) {
                return;
            }
            // The name has one-second resolution, so two shots taken in the same second get the
            // same name and the later write replaces the earlier file.
            String name = new DateFormat().format("yyyyMMdd_kkmmss", Calendar
                    .getInstance(Locale.CHINA))
                    + ".jpg";
            // Without an output URI the camera app returns a small bitmap in the "data" extra.
            bitmaps = (Bitmap) data.getExtras().get("data");
            headTemp = new File("/sdcard/Image/");
            headTemp.mkdirs();
            String fileName = "/sdcard/Image/" + name;
            File imageFile = new File(fileName);
            FileOutputStream outputStream;
            try {
                outputStream = new FileOutputStream(fileName);
                bitmaps.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                // With five files already held, size() is 5, which is more than 4, so the sixth
                // photo is refused. With four held, the fifth is accepted.
                if (file.size() > 4) {
                    Toast.makeText(getActivity(),getString(R.string.sui_upload), Toast.LENGTH_LONG).show();
                    outputStream.close();
                    return;
                } else {
                    file.add(imageFile);
                    bit.add(bitmaps);
                }
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        getActivity();
        // This check runs for every successful result, including the camera branch above, so a
        // camera shot also reaches addpic below.
        if (resultCode == getActivity().RESULT_OK) {
            getActivity().getContentResolver();
            if (requestCode == IMAGE_CODE && null != data) {
                Cursor cursor = null;
                try {
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    cursor = getActivity().getContentResolver().query(
                            selectedImage, filePathColumn, null, null, null);
                    // Reads the DATA column to turn the content URI into a file path.
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String mImagePath = cursor.getString(columnIndex);
                    // The picked file is kept apart from headTemp, so a successful upload, which
                    // deletes headTemp, leaves the gallery photo in place.
                    File pickedFile = new File(mImagePath);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inSampleSize 10 asks the decoder to shrink each side by about that factor to
                    // keep preview memory small. decodeFile returns null if the path cannot be
                    // decoded.
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = 10;
                    bitmaps = BitmapFactory.decodeFile((mImagePath), options);
                    cursor.close();
                    // Same five-file limit as the camera branch.
                    if (file.size() > 4) {
                        Toast.makeText(getActivity(),getString(R.string.sui_upload), Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        file.add(pickedFile);
                        if (bitmaps != null) {
                            bit.add(bitmaps);
                        }
                    }
                } catch (Exception e) {

                } finally {
                    // Closes the cursor if an exception left it open, which the VM policy set in
                    // onCreateView requires.
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
            addpic();
        }
    }

    /**
     * Scales each axis to 120 pixels on its own, so the aspect ratio is not kept. For example, a
     * 160x120 bitmap gets factors 0.75 and 1.0 and becomes 120x120.
     */
    public Bitmap convertToBitmap(Bitmap bitmap) {
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        float scaleWidth = ((float) 120) / bmpWidth;
        float scaleHeight = ((float) 120) / bmpHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, false);
        return resizeBitmap;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Id 0 belongs to the add tile that addpic builds, so it opens the same chooser as
            // btn_jiaru. Thumbnails with ids 1 to n fall through to default.
            case 0:
                onCreateDialog(LISTDIALOG).show();
                break;
            case R.id.btn_jiaru:
                onCreateDialog(LISTDIALOG).show();
                break;
            case R.id.img_dui:
                // img_dui only clears the note.
                et_comment.setText("");
                break;
            case R.id.img_cuo:
                // img_cuo starts the upload, but only if there is a non-empty note and at least
                // one file.
                destion = et_comment.getText().toString();
                if (MyTextUtils.isEmpty(destion)) {
                    Toast.makeText(getActivity(), R.string.please_enter_table, Toast.LENGTH_LONG).show();
                    pd.dismiss();
                    return;
                }
                if (file.size() == 0) {
                    Toast.makeText(getActivity(), R.string.please_sui_upload, Toast.LENGTH_LONG).show();
                    pd.dismiss();
                    return;
                }
                final String disc = et_comment.getText().toString();
                // The progress dialog and the reply handling run on the main thread, and only the
                // NetUtils call runs in the background.
                new AsyncTask<String, Integer, CommonJson<TsspExposure>>() {
                    @Override
                    protected void onPreExecute() {
                        pd.setMessage(getString(R.string.data_upload));
                        // The dialog is not cancelable, so the user cannot dismiss it while the
                        // upload is running.
                        pd.setCancelable(false);
                        pd.show();
                        super.onPreExecute();
                    }

                    @Override
                    protected void onPostExecute(CommonJson<TsspExposure> result) {
                        pd.dismiss();
                        // Any non-null reply resets the form, whether or not getSuccess is true;
                        // only a successful one also tries to delete headTemp. A null reply keeps
                        // the files and the note so the user can try again.
                        if (result != null) {
                            if (result.getSuccess()) {
                                if (headTemp != null && headTemp.exists()) {
                                    headTemp.delete();
                                }
                            }
                            file.clear();
                            bit.clear();
                            addpic();
                            et_comment.setText("");
                            Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_LONG).show();
                            // Notifies the host activity's static handler with MY_PHOTO.
                            SuiShouPaiActivity.handler.sendEmptyMessage(MY_PHOTO);
                        } else {
                            Toast.makeText(getActivity(), R.string.net_faild, Toast.LENGTH_LONG).show();
                        }
                        super.onPostExecute(result);

                    }

                    @Override
                    protected CommonJson<TsspExposure> doInBackground(String... params) {
                        if (params == null) {
                            return null;
                        }
                        // Sends the shared file list, the note, the current user's id and the copy
                        // of the note read before the task started.
                        return NetUtils.upSuiTakeInfo(getActivity(), file, destion, GloableParams.user.getUserId(),disc);

                    }
                }.execute();
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the row from scratch: first the add tile with id 0, then one 120-pixel preview per
     * bitmap with ids 1 to n. For example, two bitmaps give three views with ids 0, 1 and 2. After
     * an upload reply empties the lists, only the add tile remains.
     */
    public void addpic() {
        layout_pics.removeAllViews();
        imageView = new ImageView(getActivity());
        imageView.setId(0);
        imageView.setOnClickListener(this);
        imageView.setImageResource(R.drawable.jiaru);
        layout_pics.addView(imageView);
        ID.clear();
        for (int i = 1; i < bit.size() + 1; i++) {
            imageView = new ImageView(getActivity());
            imageView.setId(i);
            ID.add(i);
            imageView.setOnClickListener(this);
            imageView.setImageBitmap(convertToBitmap(bit.get(i - 1)));
            layout_pics.addView(imageView);
            imageView.setPadding(5, 5, 5, 5);
        }
    }
}
