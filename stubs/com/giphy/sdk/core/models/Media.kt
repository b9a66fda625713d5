// Stand-in for Giphy's media model.
package com.giphy.sdk.core.models

class Media(val id: String)
