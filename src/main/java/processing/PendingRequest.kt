/*
 * Pairs a surface request with the completer that is settled when a frame arrives or the request
 * is cancelled.
 */
package processing

import camera.OutputSurfaceRequest

import futures.Completer

class PendingRequest(val request: OutputSurfaceRequest, val completer: Completer)
