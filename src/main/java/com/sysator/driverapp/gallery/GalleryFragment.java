/*
 * Shows the pictures taken for one call as a two-column grid, and swaps the grid for a full-size
 * preview of a single picture. The fragment is passive and GalleryPresenter drives it. onCreate
 * reads the call id from the arguments and hands it to the presenter. The view hierarchy is built
 * after the presenter is told the view is being created, and the presenter then calls the public
 * setters and show methods to fill the screen. Tapping the preview and pressing back both go
 * through the presenter, which closes an open preview instead of leaving the screen.
 */
package com.sysator.driverapp.gallery;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysator.driverapp.R;
import com.sysator.driverapp.framework.ViewReplacer;
import com.sysator.driverapp.framework.fragment.PresentedFragment;
import com.sysator.driverapp.framework.layout.RouteActivityHeaderHelper;
import com.sysator.driverapp.framework.navigation.BackPressedListener;
import com.sysator.driverapp.gallery.adapter.GalleryAdapter;
import com.sysator.driverapp.service.images.ImageLoader;
import com.sysator.driverapp.service.images.ImageLoaderManager;

import java.io.File;

public class GalleryFragment extends PresentedFragment<GalleryPresenter>
    implements BackPressedListener {
  /**
   * Argument key under which the creator must put the call id as a long.
   */
  public static final String CALL_ID_KEY = "internalCallId";

  private ImageLoader imageLoaderManager;
  private RecyclerView recyclerView;
  private View previewLayout;
  private ImageView previewImage;
  private TextView previewTitle;
  private TextView previewTaken;
  private ViewReplacer viewReplacer;
  private RouteActivityHeaderHelper headerHelper;

  @Override
  public boolean canProceedWithBackwardNavigation() {
    // The presenter returns false while a preview is open, after closing it, so back first returns
    // to the grid.
    return getPresenter().canProceedWithBackwardNavigation();
  }

  @Override
  protected GalleryPresenter createPresenter() {
    return new GalleryPresenter(this);
  }

  @Override
  protected View afterPresenterNotifiedOnCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.gallery_layout, null);

    recyclerView = (RecyclerView)view.findViewById(R.id.image_gallery);
    recyclerView.setHasFixedSize(true);
    // Grid with two columns.
    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
    recyclerView.setLayoutManager(layoutManager);

    previewLayout = view.findViewById(R.id.image_gallery_preview_layout);
    previewImage = (ImageView)view.findViewById(R.id.image_gallery_preview_image);
    previewImage.setOnClickListener(createPreviewImageOnClickListener());
    previewTitle = (TextView)view.findViewById(R.id.image_gallery_preview_title);
    previewTaken = (TextView)view.findViewById(R.id.image_gallery_preview_taken);

    // The loader is fetched only once and kept if the view is recreated.
    if (imageLoaderManager == null) {
      imageLoaderManager = ImageLoaderManager.getInstance(getContext());
    }

    // ViewReplacer switches visibility between the grid and the preview layout, which occupy the
    // same space.
    viewReplacer = new ViewReplacer(recyclerView, previewLayout);

    View headerRoot = view.findViewById(R.id.route_activity_header_layout);
    headerHelper = new RouteActivityHeaderHelper(headerRoot);

    return view;
  }

  @Override
  protected void beforeViewContentLoad() {

  }

  @Override
  protected void beforeViewContentUnload() {

  }

  private View.OnClickListener createPreviewImageOnClickListener() {
    return new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Tapping the enlarged image closes the preview, the same as pressing back.
        getPresenter().onCancelImagePreview();
      }
    };
  }

  public void hideImagePreviewTitle() {
    // INVISIBLE rather than GONE, so the title keeps its space in the layout.
    previewTitle.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getArguments() must not be null here, or the next line throws. If the key is absent, getLong
    // yields 0.
    Bundle args = getArguments();

    long internalCallId = args.getLong(CALL_ID_KEY);
    getPresenter().setInternalCallId(internalCallId);
  }

  public void setAdapter(GalleryAdapter adapter) {
    recyclerView.setAdapter(adapter);
  }

  public void setHeaderCallTitle(String title) {
    headerHelper.setCall(title);
  }

  public void setHeaderRouteTitle(String title) {
    headerHelper.setRoute(title);
  }

  public void showGallery() {
    viewReplacer.show(recyclerView);
  }

  public void showImagePreview(File image) {
    // If the loader is null, the image is not loaded but the preview layout is still shown.
    if (imageLoaderManager != null) {
      imageLoaderManager.loadImage(image, previewImage);
    }
    viewReplacer.show(previewLayout);
  }

  public void showImagePreviewTaken(String text) {
    previewTaken.setText(text);
  }

  public void showImagePreviewTitle(String text) {
    previewTitle.setText(text);
    previewTitle.setVisibility(View.VISIBLE);
  }
}
