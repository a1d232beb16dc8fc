/*
 * Main-thread callback posted by AreaSearchRequest; it passes the searcher's result to onResult.
 */
package cn.com.dallanor.api;

class SearchResultNotifier implements Runnable {
    final AreaSearcher searcher;

    SearchResultNotifier(AreaSearcher searcher) {
        this.searcher = searcher;
    }

    @Override
    public void run() {
        searcher.onResult(searcher.result);
    }
}
