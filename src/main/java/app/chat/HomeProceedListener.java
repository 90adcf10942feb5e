/*
 * Takes the package from the fragment's own activity, so this store-page listener can only be
 * built while the fragment is attached.
 */
package app.chat;

/**
 * "Proceed" of the home page's "Update Needed" dialog: opens this app's store page.
 */
public class HomeProceedListener extends StorePageListener {

    public HomeProceedListener(HomeFragment.HomeWebViewClient webViewClient) {
        super(webViewClient.fragment.getActivity(), webViewClient.fragment.getActivity().getPackageName());
    }
}
