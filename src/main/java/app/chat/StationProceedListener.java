/*
 * Takes the package from the fragment's own activity, so this store-page listener can only be
 * built while the fragment is attached.
 */
package app.chat;

/**
 * "Proceed" of the station page's "Update Needed" dialog: opens this app's store page.
 */
public class StationProceedListener extends StorePageListener {

    public StationProceedListener(StationFragment.StationWebViewClient webViewClient) {
        super(webViewClient.fragment.getActivity(), webViewClient.fragment.getActivity().getPackageName());
    }
}
