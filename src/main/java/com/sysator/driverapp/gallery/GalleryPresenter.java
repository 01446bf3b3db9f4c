/*
 * Loads the pictures stored for one call and feeds them to GalleryFragment, tracking which picture
 * is being previewed. Its storage services are injected through the application component in the
 * constructor. setInternalCallId must be called before loadViewContent, because the picture and
 * header queries both use that id. The adapter is built once in beforeViewCreate, while
 * loadViewContent rebuilds the cells on every load, reattaches the adapter, reopens any remembered
 * preview and fills the titles. lastPreviewedGalleryCell is the only preview state: a cell click
 * sets it and cancelling clears it.
 */
package com.sysator.driverapp.gallery;

import android.content.Context;

import com.sysator.driverapp.PapAppDriverApp;
import com.sysator.driverapp.R;
import com.sysator.driverapp.framework.DateTimeUtils;
import com.sysator.driverapp.framework.FileUtils;
import com.sysator.driverapp.framework.fragment.FragmentPresenter;
import com.sysator.driverapp.gallery.adapter.GalleryAdapter;
import com.sysator.driverapp.gallery.adapter.GalleryCell;
import com.sysator.driverapp.gallery.adapter.GalleryCellClickListener;
import com.sysator.driverapp.routes.actual.json.ActualRouteTrip;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCall;
import com.sysator.driverapp.service.storage.local.picture.CallActivityPicture;
import com.sysator.driverapp.service.storage.local.picture.CallActivityPictureLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class GalleryPresenter extends FragmentPresenter<GalleryFragment> {
  @Inject
  CallActivityPictureLocalStorageService callActivityPictureLocalStorageService;
  @Inject
  CallLocalStorageService callLocalStorageService;

  private GalleryAdapter adapter;
  private long internalCallId;
  /**
   * Null means the grid is showing. The value survives view reloads, so loadViewContent can reopen
   * the same preview.
   */
  private GalleryCell lastPreviewedGalleryCell = null;

  public GalleryPresenter(GalleryFragment view) {
    super(view);
    PapAppDriverApp app = (PapAppDriverApp)PapAppDriverApp.getAppContext();
    // Fills the two @Inject service fields, so nothing may use them before this line.
    app.getComponents().inject(this);
  }

  private GalleryCellClickListener createGalleryCellClickListener() {
    return new GalleryCellClickListener() {
      @Override
      public void onCellClicked(GalleryCell cell) {
        // The cell is remembered before showing it, so a later reload or back press knows a
        // preview is open.
        lastPreviewedGalleryCell = cell;
        showImagePreview(cell);
      }
    };
  }

  private List<GalleryCell> getTakenPicturesAsGalleryCells() {
    List<CallActivityPicture> callPictures =
        callActivityPictureLocalStorageService.getCallPicturesByCallId(internalCallId);

    // Sized to the picture count, since each picture becomes exactly one cell.
    List<GalleryCell> galleryCells = new ArrayList<>(callPictures.size());

    for (CallActivityPicture callActivityPicture : callPictures) {
      GalleryCell galleryCell = new GalleryCell();
      galleryCell.setImage(callActivityPicture.getFilename());
      galleryCell.setTitle(callActivityPicture.getDescription());
      // The taken timestamp is formatted to text for the current context when the cells are built,
      // not when they are shown.
      String formattedTimestamp = DateTimeUtils.formatTimestampToDateTime(
          callActivityPicture.getTakenTimestamp(), getContext());
      galleryCell.setTaken(formattedTimestamp);
      galleryCells.add(galleryCell);
    }

    // Read-only list, so the adapter cannot change the presenter's cells.
    return Collections.unmodifiableList(galleryCells);
  }

  private boolean isPreviewOpened() {
    return lastPreviewedGalleryCell != null;
  }

  private void setHeaderTitles() {
    // If no call is found, both header titles are left as they were. The route title is set only
    // when the call also has a trip.
    ActualRouteTripCall call = callLocalStorageService.load(internalCallId);

    if (call != null) {
      getView().setHeaderCallTitle(call.getName());

      ActualRouteTrip trip = call.getTrip();

      if (trip != null) {
        getView().setHeaderRouteTitle(trip.getName());
      }
    }
  }

  private void showImagePreview(GalleryCell galleryCell) {
    String title = galleryCell.getTitle();
    File imageFile = FileUtils.getExistingFile(galleryCell.getImage());

    // When no file comes back, the view is left as it is, yet lastPreviewedGalleryCell stays set
    // from the click.
    if (imageFile != null) {
      getView().showImagePreview(imageFile);
      getView().showImagePreviewTaken(galleryCell.getTaken());
      // A null, empty or whitespace-only description hides the title instead of showing blank
      // text.
      if (StringUtils.isNotBlank(title)) {
        getView().showImagePreviewTitle(title);
      } else {
        getView().hideImagePreviewTitle();
      }
    }
  }

  @Override
  public void beforeViewCreate(Context context) {
    super.beforeViewCreate(context);
    // Created only once, so one adapter and its click listener are reused when the view is
    // recreated.
    if (adapter == null) {
      adapter = new GalleryAdapter(context, createGalleryCellClickListener());
    }
  }

  public boolean canProceedWithBackwardNavigation() {
    // While a preview is open, back closes it and returns false so navigation stops. A second back
    // then returns true.
    if (isPreviewOpened()) {
      onCancelImagePreview();
      return false;
    }

    return true;
  }

  @Override
  public void loadViewContent() {
    List<GalleryCell> galleryCells = getTakenPicturesAsGalleryCells();

    adapter.setItems(galleryCells);
    // Items are set before the adapter is attached, so the grid binds the fresh list.
    getView().setAdapter(adapter);

    if (isPreviewOpened()) {
      // Restores the preview that was open before the view content was unloaded.
      showImagePreview(lastPreviewedGalleryCell);
    }

    getView().setTitle(getContext().getString(R.string.gallery));
    setHeaderTitles();
  }

  public void onCancelImagePreview() {
    lastPreviewedGalleryCell = null;
    getView().showGallery();
  }

  public void setInternalCallId(long internalCallId) {
    this.internalCallId = internalCallId;
  }

  @Override
  public void unloadViewContent() {

  }
}
