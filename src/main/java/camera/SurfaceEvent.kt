/*
 * Event carrying the output surface it concerns, passed to an output's listener.
 */
package camera

import processing.OutputSurface

class SurfaceEvent(val output: OutputSurface)
