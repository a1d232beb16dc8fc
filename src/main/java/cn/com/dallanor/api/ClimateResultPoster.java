package cn.com.dallanor.api;

class ClimateResultPoster implements Runnable {
    final LocalizedRequester requester;

    ClimateResultPoster(LocalizedRequester requester) {
        this.requester = requester;
    }

    @Override
    public void run() {
        requester.onResult(requester.result);
    }
}
