(ns lorleza.core)

;; Each argument is one form: read, evaluate and print it, one line each, in order.
(defn -main [& args]
  (doseq [arg args]
    (prn (eval (read-string arg)))))
