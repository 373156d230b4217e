// Stand-in for the older ad SDK (not served): the error answer of its server; no caller reads
// anything from it.
package ir.tapsell.sdk.models.responseModels;

public class DefaultErrorModel {
}
