/*
 * Posted to the main-looper handler by FeedbackRequest, it hands the submitter's stored result to
 * onResult on that thread.
 */
package cn.com.dallanor.api;

class FeedbackResultNotifier implements Runnable {
    final FeedbackSubmitter submitter;

    FeedbackResultNotifier(FeedbackSubmitter submitter) {
        this.submitter = submitter;
    }

    @Override
    public void run() {
        submitter.onResult(submitter.result);
    }
}
