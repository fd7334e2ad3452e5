package com.torlanix.event

/** Posted when back is pressed in ContentFragmentHolderActivity. */
class ContentHolderBackPressEvent
