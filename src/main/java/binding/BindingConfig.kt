package binding

/** What DataBindingFragment.createBinding() returns; no subclass reads anything from it. */
class BindingConfig
