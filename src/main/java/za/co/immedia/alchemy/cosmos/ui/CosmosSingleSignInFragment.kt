package za.co.immedia.alchemy.cosmos.ui

/**
 * The news-service sign-in an article's paywall asks for: once signed in, the reader goes back to
 * the article instead of home.
 */
class CosmosSingleSignInFragment : CosmosLoginFragment() {

    interface OnFragmentInteractionListener : CosmosLoginFragment.OnFragmentInteractionListener

    companion object {
        fun newInstance(launchedFromOnboarding: Boolean, selectedTabId: Int): CosmosSingleSignInFragment =
            CosmosSingleSignInFragment().apply { arguments = loginArguments(launchedFromOnboarding, selectedTabId) }
    }

    override fun injectMembers() {
        loginComponent().inject(this)
    }

    override fun onCosmosSignedIn() {
        requireActivity().finish()
    }
}
